package com.norvatra.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would under Robolectric: starts the backend stand-in on the ports that
 * the app's settings name, starts the launcher activity from the manifest, follows the activities
 * that it starts, and waits for the main looper while the app talks to the stand-in.
 */
public final class AppDriver {
    public static final int HTTP_PORT = 8080;
    public static final int SOCKET_PORT = 8081;

    private BackendStandIn standIn;
    private Activity current;
    private boolean providersStarted;
    /** Intents for other apps (browser, mail, settings) that the app started. */
    public final List<Intent> external = new ArrayList<>();

    public BackendStandIn startBackend(Long inactivityMillis) throws Exception {
        standIn = new BackendStandIn(Paths.get("stubs/backend"), inactivityMillis).start(HTTP_PORT, SOCKET_PORT);
        return standIn;
    }

    public void stop() {
        if (standIn != null) {
            standIn.stop();
        }
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's
     * process starts (Robolectric doesn't): they start Firebase and the process lifecycle.
     */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** From the launcher, logs in on the login screen and returns the screen that the login opens. */
    public Activity login(String domain, String username, String password) throws Exception {
        Activity login = launch();
        ((TextView) login.findViewById(R.id.domainEt)).setText(domain);
        ((TextView) login.findViewById(R.id.usernameEt)).setText(username);
        ((TextView) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        waitUntil("the login to finish", login::isFinishing);
        return followStarted();
    }

    /** Starts the activity that the manifest names as the launcher, and whatever it starts in turn. */
    public Activity launch() throws Exception {
        if (!providersStarted) {
            startProviders();
            providersStarted = true;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("No launcher activity in the manifest");
        }
        start(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        return followStarted();
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        idle();
        return current;
    }

    /** Starts each activity that the app asked to start since the last call; returns the last one. */
    public Activity followStarted() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                start(next);
            } else {
                external.add(next);
            }
        }
        return current;
    }

    public Activity current() {
        return current;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's network calls run on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the TextViews (buttons and fields too) that are on screen. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
