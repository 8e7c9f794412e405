package com.norvatra.doctor.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.securitylock.SecurityLockFragment;

/**
 * The app lock of an account whose config sets inactivityLockout (minutes): checked each time the
 * app comes back to the front. The lock's package is instrumented so that its clock is
 * Robolectric's, which the test moves on while the doctor is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.securitylock")
public class AppLockTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void withoutAScreenLockTheAppAsksForOneUntilTheDeviceHasIt() throws Exception {
        Activity list = loginWithLockout(false);

        leaveAndReturn(list, Duration.ofSeconds(5));
        List<SecurityLockFragment> locks = locks(list);
        assertFalse(locks.isEmpty());
        assertTrue(texts(locks.get(0)).contains("Secure your device"));
        locks.get(0).requireView().findViewById(R.id.user_auth_info_action_tv).performClick();
        driver.followStarted();
        assertTrue(driver.external.stream().anyMatch(intent -> "android.settings.SECURITY_SETTINGS".equals(intent.getAction())));

        // With a screen lock set the app opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        leaveAndReturn(list, Duration.ofSeconds(5));
        assertTrue(locks(list).isEmpty());
    }

    @Test
    public void afterTheLockTimeTheDoctorUnlocksOrLeaves() throws Exception {
        Activity list = loginWithLockout(true);
        leaveAndReturn(list, Duration.ofSeconds(5));
        leaveAndReturn(list, Duration.ofSeconds(55)); // within the minute since the last check
        assertTrue(locks(list).isEmpty());

        leaveAndReturn(list, Duration.ofSeconds(61));
        List<SecurityLockFragment> locks = locks(list);
        assertFalse(locks.isEmpty());
        assertTrue(texts(locks.get(0)).contains("The app is locked"));
        AppDriver.waitUntil("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // A prompt that times out unlocks nothing: away and back, the lock asks again.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT, "Timed out");
        AppDriver.idle();
        leaveAndReturn(list, Duration.ofSeconds(5));
        assertFalse(locks(list).isEmpty());
        AppDriver.waitUntil("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppDriver.waitUntil("the lock to go", () -> locks(list).isEmpty());
        assertFalse(list.isFinishing());

        // Back on the lock leaves the app.
        leaveAndReturn(list, Duration.ofMinutes(2));
        locks = locks(list);
        assertFalse(locks.isEmpty());
        locks.get(0).requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
    }

    /** drlee logs in with a lockout of one minute in his config, on a device with or without a screen lock. */
    private Activity loginWithLockout(boolean screenLock) throws Exception {
        BackendStandIn standIn = driver.startBackend(null);
        JsonObject config = drlee(standIn).getAsJsonObject("config");
        config.addProperty("inactivityLockout", 1);
        standIn.setUserField("southlab", "drlee", "config", config);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(screenLock);
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);

        Activity list = driver.login("southlab", "drlee", "rhythm321");
        AppDriver.waitUntil("the cases", () -> list.findViewById(R.id.ecgRV) != null
                && ((RecyclerView) list.findViewById(R.id.ecgRV)).findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static JsonObject drlee(BackendStandIn standIn) {
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement user : domain.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals("drlee")) {
                    return user.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no drlee");
    }

    /**
     * The doctor leaves the app for [away] and comes back to [screen]: the screen pauses and resumes,
     * and the process lifecycle reports the app in the background and back in front, as
     * ProcessLifecycleOwner does once no activity is resumed (here the earlier screens of the run never pause).
     */
    private static void leaveAndReturn(Activity screen, Duration away) {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shadowOf(Looper.getMainLooper()).idleFor(away);
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                from(boolean.class, false), from(String.class, "resume"));
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppDriver.idle();
    }

    private static List<SecurityLockFragment> locks(Activity screen) {
        List<SecurityLockFragment> locks = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SecurityLockFragment) {
                locks.add((SecurityLockFragment) fragment);
            }
        }
        return locks;
    }

    private static List<String> texts(SecurityLockFragment lock) {
        return AppDriver.visibleTexts(lock.requireView());
    }
}
