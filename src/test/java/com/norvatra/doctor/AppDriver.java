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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.Case;
import com.norvatra.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountRepository;
import app.assignment.CaseListAdapter;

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
    private ActivityController<? extends Activity> controller;
    private boolean providersStarted;
    /** Intents for other apps (browser, mail, settings) that the app started. */
    public final List<Intent> external = new ArrayList<>();

    public BackendStandIn startBackend(Long inactivityMillis) throws Exception {
        standIn = new BackendStandIn(Paths.get("stubs/backend"), inactivityMillis).start(HTTP_PORT, SOCKET_PORT);
        return standIn;
    }

    /**
     * Ends the test: first the app's session, as the app ends it (its client would otherwise
     * reconnect to the next test's stand-in in this JVM), and its signed-in account (the next
     * app's lifecycle observer may read it before that app loads its own), then the stand-in.
     */
    public void stop() {
        DoctorApplication.clearSessionData();
        AccountRepository.getInstance().logout();
        stopBackend();
    }

    public void stopBackend() {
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
        controller = Robolectric.buildActivity(type, intent).setup();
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

    /** Starts only the next activity that the app asked to start, and returns it. */
    public Activity startNext() throws ClassNotFoundException {
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Re-creates the current screen as a rotation does, and returns the new one. */
    public Activity recreate() {
        current = controller.recreate().get();
        idle();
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

    /** The stand-in's stored case with that task id. */
    public JsonObject standInCase(String taskId) {
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement c : domain.getAsJsonObject().getAsJsonArray("cases")) {
                if (taskId.equals(c.getAsJsonObject().get("taskId").getAsString())) return c.getAsJsonObject();
            }
        }
        throw new AssertionError("no case " + taskId);
    }

    /** A field of the stand-in's stored case as text; null where it is missing. */
    public String caseField(String taskId, String name) {
        JsonElement value = standInCase(taskId).get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The case list of a tab of the list screen (its page of the view pager), or null while the pager builds it. */
    public static RecyclerView casePage(Activity list, int tab) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) list.findViewById(R.id.container)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(tab);
        return holder == null ? null : holder.itemView.findViewById(R.id.ecgRV);
    }

    /** The case's row in the tab: selects the tab and scrolls (the next page loads at the end) until the row shows. */
    public static View caseRowView(Activity list, int tab, String taskId) {
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        if (tabs.getSelectedTabPosition() != tab) {
            tabs.getTabAt(tab).view.performClick();
            idle();
        }
        waitUntil("the case in the list", () -> {
            if (caseRow(list, tab, taskId) >= 0) return true;
            if (casePage(list, tab) == null) return false;
            casePage(list, tab).scrollBy(0, casePage(list, tab).getHeight());
            return false;
        });
        casePage(list, tab).scrollToPosition(caseRow(list, tab, taskId));
        idle();
        return casePage(list, tab).findViewHolderForAdapterPosition(caseRow(list, tab, taskId)).itemView;
    }

    /** The case's position in the tab's list as loaded so far; -1 where it is not there. */
    public static int caseRow(Activity list, int tab, String taskId) {
        if (casePage(list, tab) == null) return -1;
        List<Case> cases = ((CaseListAdapter) casePage(list, tab).getAdapter()).getCases();
        for (int i = 0; i < cases.size(); i++) {
            if (taskId.equals(cases.get(i).getTaskId())) return i;
        }
        return -1;
    }

    /** Taps the anchor of a popup menu, then the item with that title; returns the titles offered. */
    public static List<String> chooseFromMenu(View anchor, String title) {
        anchor.performClick();
        idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        int chosen = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) items.getAdapter().getItem(i)).getTitle()));
            if (titles.get(i).equals(title)) chosen = i;
        }
        if (chosen < 0) {
            throw new AssertionError(title + " not in " + titles);
        }
        items.performItemClick(items.getAdapter().getView(chosen, null, items), chosen, items.getAdapter().getItemId(chosen));
        idle();
        return titles;
    }

    /** Selects a case row of the list: the first with a long press, the others with a tap. */
    public static void select(Activity list, View row) {
        if (list.findViewById(R.id.layout_multiple_selection_header).isShown()) {
            row.performClick();
        } else {
            row.performLongClick();
        }
        idle();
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
