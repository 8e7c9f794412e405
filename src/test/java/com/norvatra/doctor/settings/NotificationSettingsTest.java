package com.norvatra.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.ui.notificationAndSound.NotificationAndSoundActivity;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Notification and Sound (settings): the types drsmith's config allows, the master switches, a
 * type's detail with the critical-only choice, reminder times, and the notification schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Null until a backend is started. openNotificationAndSound starts one only when the test has
     * not already done so, which lets the third test change the config first.
     */
    private BackendStandIn standIn;
    /**
     * Set by openNotificationAndSound and reused by openRow, so a fresh notification screen can be
     * opened after the first one is finished.
     */
    private Activity settings;

    /**
     * Runs after every test, including failing ones, so no app or backend state carries into the
     * next test.
     */
    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void preferencesPerTypeAreSavedAndShownAgain() throws Exception {
        Activity screen = openNotificationAndSound();
        // The list includes section rows such as "Notifications for Cases" and "Others". titles()
        // picks these up because a row with no type title view counts when the row itself is a
        // shown TextView.
        assertEquals(List.of("Notifications for Cases", "Case Arrival", "Case Skipped", "Case Timedout", "Case Assigned",
                "Case Unassigned", "Case Reminder", "Others", "Notification Schedule"), titles(rows(screen)));
        assertTrue(switchOf(rows(screen), "Case Arrival").isChecked());
        assertFalse(switchOf(rows(screen), "Case Skipped").isChecked());

        // A master switch.
        switchOf(rows(screen), "Case Skipped").performClick();
        // The switch change is saved asynchronously, so the stored flag is polled instead of
        // asserted at once.
        AppDriver.waitUntil("caseSkipped on", () -> type("caseSkipped").get("enabled").getAsBoolean());
        assertTrue("the other types stay", type("caseArrival").get("enabled").getAsBoolean());

        // Case Arrival's detail: critical cases only, then its app notification off.
        tap(rows(screen), "Case Arrival");
        // Tapping Case Arrival replaces the list inside the nav host. rows() then returns the
        // detail list, because it takes the last shown RecyclerView.
        withText(row(rows(screen), "Only critical cases"), "Only critical cases").performClick();
        AppDriver.waitUntil("criticalOnly", () -> type("caseArrival").get("criticalOnly").getAsBoolean());
        AppDriver.waitUntil("the critical hint", () -> texts(rows(screen)).contains("You will receive arrival notifications only for critical cases."));
        switchOf(rows(screen), "App Notification").performClick();
        // The per-channel flag lives under notifications.app in the type's JSON, separately from
        // the master enabled flag.
        AppDriver.waitUntil("the app channel off", () -> !type("caseArrival").getAsJsonObject("notifications").get("app").getAsBoolean());

        // Reminder times: one added with the time picker, the listed one removed by a tap.
        screen.findViewById(R.id.iv_back).performClick();
        // Back has returned from the detail to the type list, which is why Case Reminder can be
        // tapped here.
        tap(rows(screen), "Case Reminder");
        tap(rows(screen), "Add Time");
        // A pick of 7:30 PM is stored in 24-hour form with a Z suffix, 19:30Z, after the existing
        // 09:00Z.
        pickTime("7", "30", "PM");
        AppDriver.waitUntil("the new time", () -> times().equals(List.of("09:00Z", "19:30Z")));
        AppDriver.waitUntil("the new row", () -> texts(rows(screen)).contains("07:30 PM"));
        // Tapping a listed time removes it, which leaves only 19:30Z in storage.
        tap(rows(screen), "09:00 AM");
        AppDriver.waitUntil("the time removed", () -> times().equals(List.of("19:30Z")));

        // Opened again, the screen shows what was saved.
        screen.finish();
        // Goes through the kept Settings activity into a new screen instance, then waits for the
        // preferences loader again before the saved state is read.
        Activity again = openRow();
        assertTrue(switchOf(rows(again), "Case Skipped").isChecked());
        assertTrue(texts(rows(again)).contains("07:30 PM"));
        assertFalse(texts(rows(again)).contains("09:00 AM"));
        tap(rows(again), "Case Arrival");
        assertTrue(((CompoundButton) withText(row(rows(again), "Only critical cases"), "Only critical cases")).isChecked());
        assertFalse(switchOf(rows(again), "App Notification").isChecked());
    }

    @Test
    public void theScheduleIsSavedAndShownAgain() throws Exception {
        Activity screen = openNotificationAndSound();
        tap(rows(screen), "Notification Schedule");
        // The schedule form is shown in the same nav host. Lookups run against this view each
        // time, so they see its current children.
        View schedule = screen.findViewById(R.id.nav_host_notification_and_sound);
        assertTrue(checked(schedule, "Everyday"));
        // The default window is 08:00 AM to 08:00 PM, which storage holds as 08:00Z and 20:00Z.
        assertEquals("08:00 AM", time(schedule, R.id.layout_start_time));
        assertEquals("08:00 PM", time(schedule, R.id.layout_end_time));

        withText(schedule, "Weekdays(Monday to Friday)").performClick();
        // Weekdays is stored as days 1 to 5 in daysArray. JsonArray.toString gives the compact
        // [1,2,3,4,5] compared here.
        AppDriver.waitUntil("weekdays", () -> "[1,2,3,4,5]".equals(schedule().get("daysArray").toString()));
        assertEquals("the times stay as they were", "08:00Z 20:00Z", scheduleTimes());

        schedule.findViewById(R.id.layout_start_time).performClick();
        pickTime("7", "15", "AM");
        AppDriver.waitUntil("the start time", () -> "07:15Z 20:00Z".equals(scheduleTimes()));
        schedule.findViewById(R.id.layout_end_time).performClick();
        pickTime("9", "45", "PM");
        AppDriver.waitUntil("the end time", () -> "07:15Z 21:45Z".equals(scheduleTimes()));
        assertEquals("[1,2,3,4,5]", schedule().get("daysArray").toString());

        // Custom: the range starts as today only; the date range picker then sets it.
        String today = format("dd-MM-yyyy");
        // Choosing Custom stores today's date, in dd-MM-yyyy form, as both the start and end date.
        withText(schedule, "Custom").performClick();
        AppDriver.waitUntil("custom", () -> (today + " " + today).equals(scheduleDates()));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Builds the ordinal suffix that the range label uses. Day 12 gives th because 12 / 10 ==
        // 1; day 22 gives nd because 22 % 10 == 2 indexes the array at 1; day 30 gives th because
        // 30 % 10 == 0.
        String suffix = day / 10 == 1 || day % 10 == 0 || day % 10 > 3 ? "th" : new String[] {"st", "nd", "rd"}[day % 10 - 1];
        // The label shows today's formatted date on both sides of " - ". Tapping it opens the date
        // range picker.
        withText(schedule, format("MMM d'" + suffix + ",' yyyy") + " - " + format("MMM d'" + suffix + ",' yyyy")).performClick();
        // Days 10 and 20 are looked for only in the calendar page titled with the current month
        // and year.
        pickDays(10, 20);
        String month = format("-MM-yyyy");
        AppDriver.waitUntil("the picked range", () -> ("10" + month + " 20" + month).equals(scheduleDates()));
        // Changing the days or dates leaves the stored times unchanged.
        assertEquals("07:15Z 21:45Z", scheduleTimes());

        // Opened again, the screen shows what was saved; then Everyday is chosen there.
        screen.finish();
        Activity again = openRow();
        tap(rows(again), "Notification Schedule");
        View shown = again.findViewById(R.id.nav_host_notification_and_sound);
        assertTrue(checked(shown, "Custom"));
        assertFalse(checked(shown, "Everyday"));
        assertEquals("07:15 AM", time(shown, R.id.layout_start_time));
        assertEquals("09:45 PM", time(shown, R.id.layout_end_time));
        withText(shown, "Everyday").performClick();
        // Everyday stores all seven days.
        AppDriver.waitUntil("everyday", () -> "[1,2,3,4,5,6,7]".equals(schedule().get("daysArray").toString()));
        assertEquals("07:15Z 21:45Z", scheduleTimes());

        // The start time picker closed with Cancel: the next pick is the end time's.
        shown.findViewById(R.id.layout_start_time).performClick();
        // Lets the start-time picker appear, so getLatestDialog returns it and not an earlier
        // dialog.
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // After Cancel, the next OK must change only the end time, from 21:45Z to 20:30Z, and
        // leave the start at 07:15Z.
        shown.findViewById(R.id.layout_end_time).performClick();
        pickTime("8", "30", "PM");
        AppDriver.waitUntil("the end time", () -> "07:15Z 20:30Z".equals(scheduleTimes()));
    }

    @Test
    public void theConfigLimitsTheTypesARepeatedTimeIsNotAddedAndAFailedUpdateRollsBack() throws Exception {
        // drsmith may see only his own cases: case arrival is not offered.
        standIn = driver.startBackend(null);
        JsonObject config = drsmith().getAsJsonObject("config");
        config.getAsJsonObject("userPrivileges").addProperty("view", "SELF");
        standIn.setUserField("northclinic", "drsmith", "config", config);
        Activity screen = openNotificationAndSound();
        assertEquals(List.of("Notifications for Cases", "Case Skipped", "Case Timedout", "Case Assigned",
                "Case Unassigned", "Case Reminder", "Others", "Notification Schedule"), titles(rows(screen)));

        // A time already listed is not added again.
        tap(rows(screen), "Case Reminder");
        tap(rows(screen), "Add Time");
        // 9:00 AM matches the listed 09:00Z, so it is not added again. Only the 10:00 AM pick
        // grows the list, to 09:00Z then 10:00Z.
        pickTime("9", "00", "AM");
        tap(rows(screen), "Add Time");
        pickTime("10", "00", "AM");
        AppDriver.waitUntil("the new time", () -> times().equals(List.of("09:00Z", "10:00Z")));
        AppDriver.waitUntil("the new row", () -> texts(rows(screen)).contains("10:00 AM"));
        // Exactly one row shows 09:00 AM, so the repeated pick produced no duplicate row either.
        assertEquals(1, texts(rows(screen)).stream().filter("09:00 AM"::equals).count());

        // Without the backend the change fails: an error message, and the switch shows the saved state.
        screen.findViewById(R.id.iv_back).performClick();
        // Stops the backend after the list is already shown, so the next toggle's save fails on
        // the network.
        driver.stopBackend();
        CompoundButton skipped = switchOf(rows(screen), "Case Skipped");
        assertFalse(skipped.isChecked());
        skipped.performClick();
        AppDriver.waitUntil("the error message", () -> AppDriver.visibleTexts(screen.getWindow().getDecorView())
                .contains("No internet connection. Please check your network and try again."));
        // The click turned the switch on. It must fall back to off once the failed save is
        // reported.
        AppDriver.waitUntil("the switch back off", () -> !switchOf(rows(screen), "Case Skipped").isChecked());
    }

    // ---- steps ----

    private Activity openNotificationAndSound() throws Exception {
        // Login and the case list's settings button lead to the Settings activity, which is kept
        // in the field for later reopening.
        if (standIn == null) standIn = driver.startBackend(null);
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        list.findViewById(R.id.tv_settings).performClick();
        settings = driver.followStarted();
        return openRow();
    }

    private Activity openRow() throws Exception {
        RecyclerView menu = settings.findViewById(R.id.rv_menu_items);
        // Menu position 0 opens NotificationAndSoundActivity, as the class check below asserts.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity screen = driver.followStarted();
        assertEquals(NotificationAndSoundActivity.class, screen.getClass());
        // Ready once Case Skipped is listed and the loader is hidden. Case Skipped is the
        // waited-for row because it appears in every test's list, while Case Arrival can be
        // removed by the config.
        AppDriver.waitUntil("the preferences", () -> titles(rows(screen)).contains("Case Skipped")
                && !screen.findViewById(R.id.user_preferences_loader_layout).isShown());
        return screen;
    }

    /** The list that the nav host shows now. */
    private static RecyclerView rows(Activity screen) {
        // Idles first so pending navigation has run. Among all shown RecyclerViews under the nav
        // host, the last in depth-first order is taken as the current list; with none shown,
        // get(-1) throws.
        AppDriver.idle();
        List<View> found = new ArrayList<>();
        find(screen.findViewById(R.id.nav_host_notification_and_sound), v -> v instanceof RecyclerView && v.isShown(), found);
        return (RecyclerView) found.get(found.size() - 1);
    }

    /** Scrolls each row into view in turn until the test holds for one; returns that row (or null). */
    private static View eachRow(RecyclerView rows, Predicate<View> test) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling binds position i so its view holder can be fetched. A position that is
            // still unbound yields null and is skipped.
            rows.scrollToPosition(i);
            AppDriver.idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && test.test(holder.itemView)) return holder.itemView;
        }
        return null;
    }

    private static View row(RecyclerView rows, String text) {
        View row = eachRow(rows, r -> AppDriver.visibleTexts(r).contains(text));
        // On a miss, reports every visible text in the list so the failure shows what was there.
        if (row == null) throw new AssertionError(text + " not in " + texts(rows));
        return row;
    }

    /** Taps the row that shows this text (the row, or the part of it that takes the tap). */
    private static void tap(RecyclerView rows, String text) {
        List<View> found = new ArrayList<>();
        // Takes the first clickable view in pre-order. That is the row itself when it has a
        // listener, otherwise its first clickable descendant.
        find(row(rows, text), View::hasOnClickListeners, found);
        found.get(0).performClick();
        AppDriver.idle();
    }

    private static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        // Matches the whole text exactly, across the root and all its descendants. Returns null
        // when nothing matches.
        find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(View view, Predicate<View> test, List<View> found) {
        // Pre-order walk: a parent is added before its children, so index 0 holds the outermost
        // match.
        if (test.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), test, found);
        }
    }

    private static CompoundButton switchOf(RecyclerView rows, String title) {
        // Looks up the switch inside the row that shows the title. The result is null if that row
        // has no such view.
        return row(rows, title).findViewById(R.id.notification_type_switch);
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // The predicate always returns false, so eachRow visits every position and serves only to
        // collect titles.
        eachRow(rows, row -> {
            TextView title = row.findViewById(R.id.notification_type_title);
            if (title == null && row instanceof TextView) title = (TextView) row;
            // Hidden titles are skipped, so only what the user sees is listed.
            if (title != null && title.isShown()) titles.add(title.getText().toString());
            return false;
        });
        return titles;
    }

    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        eachRow(rows, row -> {
            texts.addAll(AppDriver.visibleTexts(row));
            return false;
        });
        return texts;
    }

    private static boolean checked(View root, String label) {
        return ((CompoundButton) withText(root, label)).isChecked();
    }

    /** The time that a start/end time row shows (the row's last text). */
    private static String time(View root, int row) {
        // A time row shows its label first and its value last, so the last visible text is the
        // time.
        List<String> texts = AppDriver.visibleTexts(root.findViewById(row));
        return texts.get(texts.size() - 1);
    }

    private static String format(String pattern) {
        // Formats the current moment in the default locale and zone, so expected dates follow the
        // test JVM's clock.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Types the time into the time picker and taps OK. */
    private static void pickTime(String hour, String minute, String period) {
        AppDriver.idle();
        // The time picker is the newest dialog. Hour, minute and period are typed in as text, and
        // OK commits them.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.et_hour)).setText(hour);
        ((TextView) picker.findViewById(R.id.et_minute)).setText(minute);
        ((TextView) picker.findViewById(R.id.spinner_am_pm)).setText(period);
        picker.findViewById(R.id.tv_ok).performClick();
        AppDriver.idle();
    }

    /** In the date range picker, taps these two days of this month and confirms. */
    private static void pickDays(int first, int last) {
        AppDriver.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView months = picker.findViewById(com.google.android.material.R.id.mtrl_calendar_months);
        View month = null;
        // Scans every laid-out month page for the one titled with the current month and year; if
        // several match, the last one wins.
        for (int i = 0; i < months.getChildCount(); i++) {
            if (withText(months.getChildAt(i), format("MMMM yyyy")) != null) month = months.getChildAt(i);
        }
        AdapterView<?> grid = month.findViewById(com.google.android.material.R.id.month_grid);
        for (int day : new int[] {first, last}) {
            View cell = withText(grid, String.valueOf(day));
            int position = grid.getPositionForView(cell);
            // Emulates a tap on the day cell through the grid's item click. The first tap sets the
            // range start and the second sets its end.
            grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
            AppDriver.idle();
        }
        // Confirm saves the range; the test then polls storage for the new dates.
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppDriver.idle();
    }

    private JsonObject drsmith() {
        // Takes a fresh snapshot on each call, so polled lambdas see later saves. It searches
        // every domain's user list for the test user and throws if the user is absent.
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement user : domain.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals("drsmith")) return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no drsmith");
    }

    private JsonObject type(String name) {
        // The type's entry under preferences.userNotificationDetails. It is null when absent, and
        // callers chain getters on it directly.
        return drsmith().getAsJsonObject("preferences").getAsJsonObject("userNotificationDetails").getAsJsonObject(name);
    }

    private JsonObject schedule() {
        return type("notificationSchedule");
    }

    private List<String> times() {
        List<String> times = new ArrayList<>();
        // Reminder times are read from caseAssignmentReminder.time, in stored order.
        for (JsonElement t : type("caseAssignmentReminder").getAsJsonArray("time")) times.add(t.getAsString());
        return times;
    }

    private String scheduleTimes() {
        return string(schedule().get("startTime")) + " " + string(schedule().get("endTime"));
    }

    private String scheduleDates() {
        return string(schedule().get("startDate")) + " " + string(schedule().get("endDate"));
    }

    private static String string(JsonElement e) {
        // A missing or JSON-null value becomes Java null, so an unset range compares as "null
        // null".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
