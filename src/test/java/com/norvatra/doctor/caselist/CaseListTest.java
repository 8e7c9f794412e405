/*
 * Robolectric tests that log in to a backend the AppDriver starts on localhost, then drive the
 * case list screen through its real views: tab titles and count badges, paging on scroll,
 * pull-to-refresh, opening a case, multi-select read and unread actions, an empty tab, the offline
 * error page and the drawer. Each test starts with login or loginActive, which stores the list
 * activity in the shared field that the view helpers read, so those helpers only work after it.
 * Backend state is read back through field and changed from outside the app by takeAs, which posts
 * to the same HTTP API the app uses.
 */
package com.norvatra.doctor.caselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;
import com.norvatra.doctor.ui.dialogActivity.DialogActivity;
import com.norvatra.doctor.ui.search.SearchActivity;
import com.norvatra.doctor.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.assignment.ActiveState;
import app.assignment.CaseListAdapter;
import app.state.RequestStatus;

/**
 * The case list: tabs with their counts, paging, refresh, opening a case, selecting
 * cases and marking them read or unread, the drawer, and the empty, partial-error and error-page
 * branches, against the stand-in's northclinic cases.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseListTest {
    private static final String PT1001 = "6513270e-269e-0d37-f2a7-4de452e6b438"; // NEW, unread, unassigned
    private static final String PT1002 = "d23f0824-128b-2f33-0c5c-7fd0a6a3a450"; // NEW, drsmith's
    private static final String PT1003 = "9531985d-5d9d-c9f8-1818-e811892f902b"; // NEW, unread, unassigned
    private static final String PT1005 = "6b0d549b-6f03-675a-1600-a35a099950d8"; // NEW, unread, unassigned
    private static final String PT1012 = "6b4cb242-4a23-d596-2217-beaddbc496cb"; // NEW, read, unassigned
    /**
     * Adapter positions of the tabs in the view pager; the third tab, All, is position 2 and is
     * only checked through the badge list.
     */
    private static final int PENDING = 0;
    private static final int ASSIGNED = 1;

    /**
     * One driver per test instance; it owns the backend and the launched activities and is stopped
     * after every test.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The current case list activity, replaced whenever a test relaunches or recreates the screen,
     * so helpers must read this field rather than keep an old reference.
     */
    private Activity list;

    @After
    public void stop() {
        // The night mode is reset here because the drawer test toggles a process-wide default that
        // would otherwise carry into the next test.
        driver.stop();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void tabsListTheCasesWithTheirCountsPageOnScrollAndRefresh() throws Exception {
        login("drsmith", "heart123");
        assertEquals(List.of("Pending", "Assigned", "All"), tabTitles());
        // Badges arrive after the first page, so they are polled; 12 pending, 4 assigned and 13 in
        // all for this account's data.
        AppDriver.waitUntil("the tab counts", () -> badges().equals(List.of("12", "4", "13")));
        // The first page holds 10 of the 12 pending cases, which is what makes the scroll below
        // ask for a second page.
        assertEquals(10, cases(PENDING).size());
        assertEquals(PT1001, cases(PENDING).get(0).getTaskId()); // newest first

        RecyclerView rows = page(PENDING);
        // Scrolling three screen heights reaches the end of the 10 loaded rows and triggers the
        // next page load.
        rows.scrollBy(0, rows.getHeight() * 3);
        AppDriver.waitUntil("the second page", () -> cases(PENDING).size() == 12);
        AppDriver.idle();
        // The second page brought 2 rows, fewer than 10, so the list treats it as the last and
        // this scroll must not add more.
        rows.scrollBy(0, rows.getHeight() * 3); // the last page was short: nothing more is asked for
        // The footer spinner stays hidden because no further page request was started.
        assertEquals(View.GONE, pageView(PENDING).findViewById(R.id.bottomProgress).getVisibility());
        AppDriver.idle();
        assertEquals(12, cases(PENDING).size());

        // Another doctor takes PT-1001; pulling the list down shows the cases as they are now.
        takeAs("drjones", "pulse456", PT1001);
        pullToRefresh(PENDING);
        // After the refresh the list is reloaded from its first page: 10 rows again, the taken
        // case gone from the top and the pending count down from 12 to 11.
        AppDriver.waitUntil("the refreshed list", () -> cases(PENDING).size() == 10
                && cases(PENDING).get(0).getTaskId().equals(PT1002) && badges().get(PENDING).equals("11"));
        // The spinner must have stopped, which depends on the animation end that pullToRefresh
        // delivers by hand.
        assertFalse(((SwipeRefreshLayout) pageView(PENDING).findViewById(R.id.swipeToRefresh)).isRefreshing());
    }

    @Test
    public void aRowOpensItsCaseAndTheResultMarksTheRowRead() throws Exception {
        login("drsmith", "heart123");
        assertFalse(caseOf(PENDING, PT1001).isRead());
        rowView(PENDING, PT1001).performClick();
        Activity details = driver.followStarted();
        assertEquals(CaseDetailsActivity.class, details.getClass());
        // The details screen is opened with the case's task id and its type as intent extras.
        assertEquals(PT1001, details.getIntent().getStringExtra("ECG_ID"));
        assertEquals("RESTING", details.getIntent().getStringExtra("CASE_TYPE"));
        // Opening the case marks it viewed at the backend, which shows as a non-null viewedAt
        // field there.
        AppDriver.waitUntil("the case to be read at the stand-in", () -> field(PT1001, "viewedAt") != null);
        AppDriver.idle();

        details.onBackPressed();
        // The row only turns read once the details screen's result reaches the list, so the result
        // is delivered before the check.
        returnResult(details);
        assertTrue(caseOf(PENDING, PT1001).isRead());
    }

    @Test
    public void anInactiveDoctorGetsTheInactiveDialogInsteadOfTheCase() throws Exception {
        login("drbrown", "wave2468");
        // The app checks the account's state after login; the row click is only redirected once
        // that state is known to be inactive.
        AppDriver.waitUntil("the inactive state", () -> DoctorApplication.currentState() == ActiveState.INACTIVE);
        rowView(PENDING, PT1001).performClick();
        Activity dialog = driver.followStarted();
        assertEquals(DialogActivity.class, dialog.getClass());
        // The dialog screen is told which status to present through a serializable extra.
        assertEquals(RequestStatus.USER_INACTIVE, dialog.getIntent().getSerializableExtra("DialogType"));
    }

    @Test
    public void selectSeveralCasesAndMarkThemReadThenUnread() throws Exception {
        loginActive();
        select(PENDING, PT1003);
        select(PENDING, PT1005);
        assertTrue(list.findViewById(R.id.layout_multiple_selection_header).isShown());
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_selection_count)).getText().toString());
        // With two unread cases selected the menu offers only these three actions, with no unread
        // entry; the read one is chosen.
        assertEquals(List.of("Assign to me", "Assign to...", "Mark as read"), chooseAction("Mark as read"));
        AppDriver.waitUntil("the read message", () -> shown("2 cases marked as read"));
        assertNotNull(field(PT1003, "viewedAt"));
        assertNotNull(field(PT1005, "viewedAt"));
        AppDriver.waitUntil("the rows to show it", () -> caseOf(PENDING, PT1003).isRead() && caseOf(PENDING, PT1005).isRead());
        // A finished bulk action clears the selection, which hides the selection header.
        assertFalse(list.findViewById(R.id.layout_multiple_selection_header).isShown());

        select(PENDING, PT1003);
        select(PENDING, PT1005);
        chooseAction("Mark as unread");
        AppDriver.waitUntil("the unread message", () -> shown("2 cases marked as unread"));
        assertNull(field(PT1003, "viewedAt"));
        assertNull(field(PT1005, "viewedAt"));
        AppDriver.waitUntil("the rows to show it", () -> !caseOf(PENDING, PT1003).isRead() && !caseOf(PENDING, PT1005).isRead());
    }

    @Test
    public void markingReadOrUnreadReportsTheCasesThatFailed() throws Exception {
        loginActive();
        select(PENDING, PT1001);
        // Mixing an unread and an already read case makes the menu offer both read and unread
        // actions.
        select(PENDING, PT1012); // already read
        assertTrue(chooseAction("Mark as read").containsAll(List.of("Mark as read", "Mark as unread")));
        // Only the already read case fails, so the message counts 1 failure out of 2.
        AppDriver.waitUntil("the partial failure", () -> shown("Failed to mark 1 case as read"));
        assertNotNull(field(PT1001, "viewedAt"));
        AppDriver.waitUntil("the row to show it", () -> caseOf(PENDING, PT1001).isRead());

        select(PENDING, PT1001);
        // Now the first case is read and this one is not, so unmarking it is the one that fails.
        select(PENDING, PT1003); // still unread
        chooseAction("Mark as unread");
        AppDriver.waitUntil("the partial failure", () -> shown("Failed to mark 1 case as unread"));
        assertNull(field(PT1001, "viewedAt"));
        assertNull(field(PT1003, "viewedAt"));
    }

    @Test
    public void aTabWithoutCasesShowsTheEmptyViewAndNoCount() throws Exception {
        login("drgreen", "beat1357");
        // The assigned page is built lazily by the pager, so the wait checks it exists before
        // reading its empty view.
        AppDriver.waitUntil("the assigned tab", () -> page(ASSIGNED) != null && emptyView(ASSIGNED).getVisibility() == View.VISIBLE);
        assertEquals("No cases found", emptyView(ASSIGNED).getText().toString());
        assertEquals(0, cases(ASSIGNED).size());
        // Waiting for the pending badge to fill shows the counts have loaded, so the blank
        // assigned badge means zero rather than not yet loaded.
        AppDriver.waitUntil("the pending count", () -> !badges().get(PENDING).isEmpty());
        assertEquals("", badges().get(ASSIGNED));
    }

    @Test
    public void withoutNetworkTheErrorPageOffersAReloadThatLoadsTheTabs() throws Exception {
        login("drsmith", "heart123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the previous value is kept to
        // restore it before reloading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list = driver.launch(); // the next start of the app
        View errorPage = list.findViewById(R.id.error_page_container);
        AppDriver.waitUntil("the error page", errorPage::isShown);
        TextView reload = errorPage.findViewById(R.id.button_action);
        assertEquals("Reload", reload.getText().toString());

        // Connectivity comes back before the click, so the reload succeeds and rebuilds all three
        // tabs in place of the error page.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        reload.performClick();
        AppDriver.waitUntil("the cases", () -> page(PENDING) != null && cases(PENDING).size() == 10);
        assertFalse(errorPage.isShown());
        assertEquals(List.of("Pending", "Assigned", "All"), tabTitles());
    }

    @Test
    public void theDrawerShowsTheAccountAndOpensItsEntries() throws Exception {
        login("drsmith", "heart123");
        openDrawer();
        List<String> header = AppDriver.visibleTexts(list.findViewById(R.id.layout_header));
        assertEquals(List.of("DA", "Dr Anna Smith", "Domain: northclinic", "anna.smith@northclinic.example"), header);
        List<String> footer = AppDriver.visibleTexts(list.findViewById(R.id.layout_footer));
        // The footer must start with a three-part dotted version number followed by a space; the
        // list is printed on failure.
        assertTrue(footer.toString(), footer.get(0).matches("Version \\d+\\.\\d+\\.\\d+ .*"));
        // The first opening points out the switch-account button.
        PopupWindow highlight = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(list.getString(R.string.switch_account_highlight), ((TextView) highlight.getContentView()).getText().toString());

        list.findViewById(R.id.tv_settings).performClick();
        // Robolectric hands out started activities one at a time, so each call here sees the
        // screen the click just before it started.
        assertEquals(SettingsActivity.class.getName(), nextStarted());
        list.findViewById(R.id.ib_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted());

        list.findViewById(R.id.criticalBannerMoreInfoBtn).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.visibleTexts(shownDialog().requireDialog().getWindow().getDecorView()).contains("Scheduled maintenance"));
        // Recreating the activity rebuilds the fragment from saved state, and the dialog is looked
        // up again on the new activity.
        list = driver.recreate(); // the dialog keeps its texts when the screen turns
        assertTrue(AppDriver.visibleTexts(shownDialog().requireDialog().getWindow().getDecorView()).contains("Scheduled maintenance"));
        shownDialog().dismiss();

        // The toggle is checked relative to the starting mode, so the test passes whichever theme
        // the run starts in.
        boolean night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        list.findViewById(R.id.iv_theme_switch).performClick();
        assertEquals(night ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.getDefaultNightMode());
        AppDriver.idle();
        // The rows' text turns light on the dark theme's background, dark on the light one.
        assertEquals(!night, Color.luminance(list.getColor(R.color.text_color)) > 0.5f);
    }

    // ---- steps ----


    private void login(String user, String password) throws Exception {
        // Passing null starts the backend with its default data; the returned list activity
        // becomes the one every view helper uses.
        driver.startBackend(null);
        list = driver.login("northclinic", user, password);
        // Login is only done once the pending page exists and its adapter has rows, so tests can
        // look up cases at once.
        AppDriver.waitUntil("the cases", () -> page(PENDING) != null && page(PENDING).getAdapter().getItemCount() > 0);
    }

    /** drsmith, active at the stand-in, which the app asks when the list shows. */
    private void loginActive() throws Exception {
        login("drsmith", "heart123");
        AppDriver.waitUntil("the active state", () -> DoctorApplication.currentState() == ActiveState.ACTIVE);
    }

    /** Another doctor assigns the case to himself through the stand-in's API. */
    private static void takeAs(String user, String password, String taskId) throws Exception {
        // The login reply is JSON whose token field is sent as a request header on later calls.
        String login = http("login", null, "application/x-www-form-urlencoded",
                "domainId=northclinic&username=" + user + "&password=" + password);
        String token = JsonParser.parseString(login).getAsJsonObject().get("token").getAsString();
        // The request assigns the task to the same user that logged in, so the case leaves the
        // unassigned pending set.
        http("task/assign", token, "application/json",
                "{\"notes\":\"mine\",\"assignments\":[{\"taskId\":\"" + taskId + "\",\"username\":\"" + user + "\"}]}");
    }

    /**
     * Posts a body to the backend's versioned API and returns the reply text; any status other
     * than 200 fails the test before the body is read.
     */
    private static String http(String path, String token, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppDriver.HTTP_PORT + "/v2/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // Only the assign call sends a token; the login call passes null and goes without one.
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The tab's page of the view pager, or null while the pager builds it. */
    private View pageView(int tab) {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page is
        // found through that view's holders.
        RecyclerView pages = (RecyclerView) ((ViewPager2) list.findViewById(R.id.container)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(tab);
        return holder == null ? null : holder.itemView;
    }

    private RecyclerView page(int tab) {
        return AppDriver.casePage(list, tab);
    }

    private TextView emptyView(int tab) {
        // Only valid once the pager has built the tab's page, since pageView may return null
        // before that.
        return pageView(tab).findViewById(R.id.emptyView);
    }

    private List<Case> cases(int tab) {
        // The list comes from the adapter, so it counts all loaded rows, not only those on screen.
        return ((CaseListAdapter) page(tab).getAdapter()).getCases();
    }

    private Case caseOf(int tab, String taskId) {
        // The row lookup runs first for its effect only and its view is dropped; then the
        // adapter's cases are searched by task id, and a missing id fails with that id as the
        // message.
        rowView(tab, taskId);
        for (Case c : cases(tab)) if (taskId.equals(c.getTaskId())) return c;
        throw new AssertionError(taskId);
    }

    private List<String> tabTitles() {
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom view, so the title is read from its text view rather than
            // from the tab itself.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Each tab's count badge; empty where it is hidden. */
    private List<String> badges() {
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView count = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_count);
            // A tab whose count view is not visible gives an empty string, so a hidden badge
            // compares equal to "".
            counts.add(count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
        }
        return counts;
    }

    private View rowView(int tab, String taskId) {
        return AppDriver.caseRowView(list, tab, taskId);
    }

    private void select(int tab, String taskId) {
        // Selection goes through the driver, which acts on the row view found for that task id.
        AppDriver.select(list, rowView(tab, taskId));
    }

    private List<String> chooseAction(String title) {
        // Returns the titles the menu offered, after choosing the given one, so tests can check
        // which actions were available.
        return AppDriver.chooseFromMenu(list.findViewById(R.id.menu_icon), title);
    }

    /** Drags the list down from its top, as a finger would, and lets the spinner settle. */
    private void pullToRefresh(int tab) {
        // The refresh gesture only starts when the list is at its top, so it is scrolled back
        // first.
        page(tab).scrollToPosition(0);
        AppDriver.idle();
        View swipe = pageView(tab).findViewById(R.id.swipeToRefresh);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten move events, 40 pixels apart with event times 40 ms apart, drag from y 10 to y 400,
        // far enough for the layout to start a refresh.
        for (int y = 40; y <= 400; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts 50 ms after the last move, at the same point, which releases the drag
        // and begins the refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, 400, 0));
        settle();
        // Robolectric runs the spinner's animation but never tells its view that it ended, as Android does.
        for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
            View child = ((ViewGroup) swipe).getChildAt(i);
            // The spinner has no id here, so every ImageView child of the refresh layout is given
            // the end callback.
            if (child instanceof ImageView) ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
        }
    }

    private void openDrawer() {
        Toolbar toolbar = list.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation icon is an ImageButton child without an id here, so each
            // such child is clicked to open the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle();
    }

    /** Lets a second of frames pass, drawing the screen each time as Android does: drawing runs the drawer's slide. */
    private void settle() {
        View root = list.getWindow().getDecorView();
        // One bitmap the size of the window is reused as the canvas for every frame.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty frames of 16 ms each advance the main looper by 960 ms, drawing after each step so
        // animations that advance on draw keep moving.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(bitmap));
        }
    }

    private DialogFragment shownDialog() {
        DialogFragment info = null;
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // The last dialog fragment in the manager's list wins, and the assertion fails when
            // none is attached.
            if (f instanceof DialogFragment) info = (DialogFragment) f;
        }
        assertNotNull(info);
        return info;
    }

    private String nextStarted() {
        // Each call removes the activity it returns from Robolectric's record of started
        // activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** What the finished activity returns goes back to the case list, as Android does. */
    private void returnResult(Activity started) {
        // The finished screen's result is only final once it is finishing, so delivery waits for
        // that.
        AppDriver.waitUntil("the screen to finish", started::isFinishing);
        // The started screen's own intent is passed as the request, with the result code and data
        // it set.
        shadowOf(list).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppDriver.idle();
    }

    private boolean shown(String text) {
        // Matches whole visible texts anywhere in the window, so partial messages do not count.
        return AppDriver.visibleTexts(list.getWindow().getDecorView()).contains(text);
    }

    private String field(String taskId, String name) {
        // Reads a case's field from the backend's own data, giving null when the field is unset.
        return driver.caseField(taskId, name);
    }
}
