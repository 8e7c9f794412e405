package com.norvatra.doctor.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.ui.dialogActivity.DialogActivity;
import com.norvatra.doctor.widgets.TristateButton;
import com.norvatra.doctor.widgets.TristateButton.ButtonState;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The doctor's active state: the case list's Active/Inactive button (PUT user/active/{1|0}) with the
 * confirmation before cases are unassigned, case taps while inactive, the heartbeats that keep the
 * session server's view of the doctor active, the server setting an idle doctor inactive, and the
 * errors of the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveStateTest {
    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void theButtonAsksBeforeCasesAreUnassignedAndACaseTappedWhileInactiveOffersToBecomeActive() throws Exception {
        standIn = driver.startBackend(null);
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        waitForButton(list, ButtonState.ACTIVE); // the session server says so
        assertTrue(openCases("drsmith") > 0);

        stateButton(list).performClick();
        AppDriver.waitUntil("the confirmation", () -> confirmation(list) != null);
        View dialog = confirmation(list).requireDialog().getWindow().getDecorView();
        assertTrue(AppDriver.visibleTexts(dialog).contains("Turning inactive"));
        assertTrue(activeOnServer("drsmith")); // nothing sent before the doctor confirms
        dialog.findViewById(R.id.button_positive).performClick();
        waitForButton(list, ButtonState.INACTIVE);
        assertFalse(activeOnServer("drsmith"));
        assertEquals(0, openCases("drsmith"));

        // While inactive, a tapped case offers to become active instead of opening.
        AppDriver.waitUntil("the cases", () -> list.findViewById(R.id.ecgRV) != null
                && ((RecyclerView) list.findViewById(R.id.ecgRV)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) list.findViewById(R.id.ecgRV)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity inactive = driver.followStarted();
        assertEquals(DialogActivity.class, inactive.getClass());
        assertTrue(texts(inactive).contains("You are inactive"));
        inactive.findViewById(R.id.dialog_positive_button).performClick();
        AppDriver.waitUntil("the dialog to close", inactive::isFinishing);
        assertTrue(activeOnServer("drsmith"));
        shadowOf(list).receiveResult(inactive.getIntent(), shadowOf(inactive).getResultCode(), shadowOf(inactive).getResultIntent());
        waitForButton(list, ButtonState.ACTIVE);
        assertTrue(texts(list).contains("You are active now"));
    }

    @Test
    public void heartbeatsKeepTheDoctorActiveAndAnIdleDoctorIsSetInactiveUntilTheButtonMakesActive() throws Exception {
        standIn = driver.startBackend(3000L);
        Activity list = driver.login("southlab", "drlee", "rhythm321");
        waitForButton(list, ButtonState.ACTIVE);

        // The doctor works on for longer than the inactivity time.
        keepWorking(list, 4500);
        assertTrue(activeOnServer("drlee"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Idle: the session server sets the doctor inactive and tells the app.
        AppDriver.waitUntil("the inactive dialog", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(activeOnServer("drlee"));
        waitForButton(list, ButtonState.INACTIVE);
        Activity inactive = driver.followStarted();
        assertEquals(DialogActivity.class, inactive.getClass());
        inactive.findViewById(R.id.dialog_negative_button).performClick();
        assertTrue(inactive.isFinishing());

        // Active again with the button (nothing to confirm), the doctor's touches reach the session server again.
        stateButton(list).performClick();
        waitForButton(list, ButtonState.ACTIVE);
        assertTrue(activeOnServer("drlee"));
        keepWorking(list, 4500);
        assertTrue(activeOnServer("drlee"));

        // Inactive, then the session server's active and at once inactive again: inactive it stays.
        DoctorApplication.instance.setUserActive(false);
        waitForButton(list, ButtonState.INACTIVE);
        DoctorApplication.instance.setUserActive(true);
        DoctorApplication.instance.setUserActive(false);
        AppDriver.idle();
        assertEquals(ButtonState.INACTIVE, stateButton(list).getState());
    }

    @Test
    public void aRefusedChangeKeepsTheButtonAndShowsWhy() throws Exception {
        standIn = driver.startBackend(null);
        Activity list = driver.login("southlab", "drlee", "rhythm321");
        waitForButton(list, ButtonState.ACTIVE);

        // Other errors show in a snackbar: here the backend can't be reached.
        driver.stopBackend();
        stateButton(list).performClick();
        AppDriver.waitUntil("the network error", () -> texts(list).contains("No internet connection. Please check your network and try again."));
        assertEquals(ButtonState.ACTIVE, stateButton(list).getState());

        // Account errors take the whole screen: the restarted backend doesn't know the session.
        standIn = driver.startBackend(null);
        stateButton(list).performClick();
        AppDriver.waitUntil("the error page", () -> texts(list).stream().anyMatch(t -> t.startsWith("Session expired")));
        assertEquals(ButtonState.ACTIVE, stateButton(list).getState());
        assertTrue(activeOnServer("drlee"));
    }

    private boolean activeOnServer(String username) {
        return user(username).get("active").getAsBoolean();
    }

    private JsonObject user(String username) {
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement user : domain.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no user " + username);
    }

    /** The cases assigned to the doctor and not yet diagnosed, as the stand-in holds them. */
    private int openCases(String username) {
        int open = 0;
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement c : domain.getAsJsonObject().getAsJsonArray("cases")) {
                JsonObject row = c.getAsJsonObject();
                if (new JsonPrimitive(username).equals(row.get("assignedTo")) && !"DIAGNOSED".equals(row.get("stage").getAsString())) {
                    open++;
                }
            }
        }
        return open;
    }

    private static DialogFragment confirmation(Activity list) {
        return (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("CUSTOM DIALOG SHOW");
    }

    private static TristateButton stateButton(Activity list) {
        return list.findViewById(R.id.button_user_state);
    }

    private static void waitForButton(Activity list, ButtonState state) {
        AppDriver.waitUntil("the button to show " + state, () -> stateButton(list).getState() == state);
    }

    private static List<String> texts(Activity activity) {
        return AppDriver.visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The doctor touches the screen every 250 ms of real time for [millis] (the session server's
     * clock); the emitter sends at most one heartbeat per 10 s of the app's clock, so that moves on 10 s a touch.
     */
    private static void keepWorking(Activity screen, long millis) throws InterruptedException {
        for (long i = 0; i < millis / 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            screen.onUserInteraction();
            Thread.sleep(250);
        }
    }
}
