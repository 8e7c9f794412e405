/*
 * Logs drsmith in against a started backend, then drives the case list's actions menu through
 * AppDriver and checks both the screen and the case records the backend holds, read with caseField
 * and standInCase. Each test selects rows by task id on the Pending or All page, picks a menu
 * entry, and fills the notes or park dialog that ShadowDialog.getLatestDialog returns. It then
 * waits for the confirmation text. Assigning to others goes through AssignToOthersActivity, whose
 * result returnResult hands back to the list. Two tests recreate the list with a dialog open and
 * keep using the activity that AppDriver.recreate returns.
 */
package com.norvatra.doctor.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.ui.assignToOthers.AssignToOthersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.assignment.ActiveState;
import app.assignment.CaseListAdapter;

/**
 * Assign to me, assign to others, unassign, park and unpark, from the case list's actions menu,
 * as drsmith (northclinic: assignment, assignment/unassignment/parking notes on).
 */
@RunWith(RobolectricTestRunner.class)
public class AssignTest {
    /**
     * Task ids of the backend's cases, kept verbatim; each trailing comment gives the stage and
     * owner that the tests rely on.
     */
    private static final String PT1001 = "6513270e-269e-0d37-f2a7-4de452e6b438"; // NEW, unassigned
    private static final String PT1002 = "d23f0824-128b-2f33-0c5c-7fd0a6a3a450"; // NEW, drsmith's
    private static final String PT1003 = "9531985d-5d9d-c9f8-1818-e811892f902b"; // NEW, unassigned
    private static final String PT1006 = "8d116ece-1738-f7d9-3d9c-172411e20b8f"; // NEW, drsmith's
    private static final String PT1008 = "a170b338-3926-3059-f28c-105d1fb17c23"; // PARK, drsmith's
    private static final String PT1010 = "0cb1e29c-658c-da14-95e6-0af593bd04cf"; // DIAGNOSED by drsmith
    private static final String PT1015 = "923a7369-94e3-bf91-1a61-dbe22e44158b"; // NEW, unassigned
    /**
     * Page positions as the AppDriver helpers take them: 0 is the Pending page and 2 is the All
     * page.
     */
    private static final int PENDING = 0;
    private static final int ALL = 2;

    private final AppDriver driver = new AppDriver();
    /**
     * Every row and message helper reads from this activity, so it is reassigned whenever
     * driver.recreate returns a new one.
     */
    private Activity list;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void assignToMeAsksForNotesAndReportsAPartialFailure() throws Exception {
        loginActive();
        select(PENDING, PT1001);
        // chooseFromMenu returns the entries the menu offered, so this also checks that an
        // unassigned NEW case offers exactly these three.
        assertEquals(List.of("Assign to me", "Assign to...", "Mark as read"), chooseAction("Assign to me"));

        Dialog notes = ShadowDialog.getLatestDialog();
        assertEquals("ASSIGNING NOTE", text(notes, R.id.tv_title));
        assertEquals("(PT-1001 to drsmith)", text(notes, R.id.tv_action_details));
        View send = notes.findViewById(R.id.ib_send);
        // Send starts disabled and is enabled only when the notes hold something besides
        // whitespace, as the next checks show.
        assertFalse("send waits for notes", send.isEnabled());
        ((TextView) notes.findViewById(R.id.ev_notes)).setText("   ");
        assertFalse("blank notes are no notes", send.isEnabled());
        ((TextView) notes.findViewById(R.id.ev_notes)).setText("Reviewing now");
        assertTrue(send.isEnabled());
        send.performClick();

        AppDriver.waitUntil("the assign message", () -> shown("1 case assigned to you!"));
        assertEquals("drsmith", field(PT1001, "assignedTo"));
        assertEquals("Reviewing now", field(PT1001, "assignmentNotes"));
        // The row's doctor text changes only after the list refreshes, so it is polled rather than
        // asserted once.
        AppDriver.waitUntil("the row to show its doctor", () -> rowTexts(PENDING, PT1001).contains("drsmith"));

        // The All tab holds a case drsmith diagnosed: assigning it fails, the open case is assigned.
        select(ALL, PT1010);
        // Both rows end up selected, which is why the notes sheet below reads 2 Cases.
        select(ALL, PT1015);
        chooseAction("Assign to me");
        // The dialog is fetched again after recreating because the earlier reference was shown on
        // the old activity; its case count must survive the change.
        list = driver.recreate(); // turned with the notes open
        notes = ShadowDialog.getLatestDialog();
        assertEquals("(2 Cases to drsmith)", text(notes, R.id.tv_action_details));
        ((TextView) notes.findViewById(R.id.ev_notes)).setText("Both");
        notes.findViewById(R.id.ib_send).performClick();
        AppDriver.waitUntil("the partial failure", () -> shown("Failed to assign 1 case"));
        assertEquals("drsmith", field(PT1015, "assignedTo"));
        // PT-1010 is already diagnosed, so its assignment fails and it keeps no assignee, while
        // PT-1015 is assigned: one failure out of two.
        assertEquals(null, field(PT1010, "assignedTo"));
    }

    @Test
    public void assignToOthersListsTheDoctorsWarnsAboutAnInactiveOneAndAssigns() throws Exception {
        loginActive();
        select(PENDING, PT1003);
        chooseAction("Assign to...");
        // Assign to... starts AssignToOthersActivity; followStarted hands back that started
        // activity so the test can drive it.
        Activity doctors = driver.followStarted();
        assertEquals(AssignToOthersActivity.class, doctors.getClass());
        RecyclerView rows = doctors.findViewById(R.id.doctor_list);
        AppDriver.waitUntil("the doctors", () -> rows.getAdapter().getItemCount() > 0);
        // texts collects the visible texts of the attached children in child order, so section
        // headers and Preferred labels appear interleaved with the names exactly as listed.
        assertEquals(List.of("drsmith", "Preferred", "Preferred Doctors", "drjones", "Preferred", "Non-Preferred Doctors", "drgreen", "drbrown"),
                texts(rows));

        // Name search; the chips Active and Preferred show while the search field has focus.
        TextView search = doctors.findViewById(R.id.et_search);
        // Focus comes before typing because the Active and Preferred chips show only while the
        // search field has focus.
        search.requestFocus();
        search.setText("gr");
        AppDriver.waitUntil("the search result", () -> texts(rows).equals(List.of("drgreen")));
        RecyclerView chips = doctors.findViewById(R.id.available_filters_list);
        assertEquals(List.of("Active", "Preferred"), texts(chips));
        search.setText("");
        // Position 1 is the Preferred chip, going by the chip texts checked above; clearing the
        // search first lets the filter apply to all doctors.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.waitUntil("the preferred doctors", () -> texts(rows).equals(List.of("drjones", "Preferred", "drsmith", "Preferred")));
        // Closing the filter and clearing focus bring back the full list of eight texts.
        doctors.findViewById(R.id.ib_close).performClick();
        search.clearFocus();
        AppDriver.waitUntil("the whole list", () -> texts(rows).size() == 8);

        // drbrown is inactive: a warning first; Cancel keeps the screen, Continue asks for notes.
        tapRow(rows, "drbrown");
        // Picking an inactive doctor shows a warning dialog before any notes are asked for.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("This doctor is inactive. Are you sure you want to assign the cases to them?", text(warning, R.id.tv_message));
        // Cancel dismisses the warning but leaves the doctor screen open.
        warning.findViewById(R.id.button_negative).performClick();
        AppDriver.idle();
        assertFalse(doctors.isFinishing());
        tapRow(rows, "drbrown"); // the row stayed selected: this tap clears it, the next picks it again
        tapRow(rows, "drbrown");
        // Continue on the repeated warning leads on to the notes sheet for drbrown.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        AppDriver.idle();
        Dialog notes = ShadowDialog.getLatestDialog();
        assertEquals("(PT-1003 to drbrown)", text(notes, R.id.tv_action_details));
        ((TextView) notes.findViewById(R.id.ev_notes)).setText("Cover for me");
        notes.findViewById(R.id.ib_send).performClick();

        // The doctor screen finishes with a result that the list must receive before its assign
        // message can appear.
        returnResult(doctors);
        AppDriver.waitUntil("the assign message", () -> shown("1 case assigned to drbrown!"));
        assertEquals("drbrown", field(PT1003, "assignedTo"));
        assertEquals("Cover for me", field(PT1003, "assignmentNotes"));
        // The null check waits for the Pending page to exist before caseRow is asked; a row below
        // zero is taken to mean the case is no longer on that page.
        AppDriver.waitUntil("the case to leave drsmith's Pending tab",
                () -> AppDriver.casePage(list, PENDING) != null && AppDriver.caseRow(list, PENDING, PT1003) < 0);
    }

    @Test
    public void theUnassignRowUnassignsWithNotes() throws Exception {
        loginActive();
        select(PENDING, PT1002);
        chooseAction("Assign to...");
        Activity doctors = driver.followStarted();
        RecyclerView rows = doctors.findViewById(R.id.doctor_list);
        AppDriver.waitUntil("the doctors", () -> rows.getAdapter().getItemCount() > 0);
        // included_unassign opens the unassigning notes sheet for the selected case instead of
        // picking a doctor.
        doctors.findViewById(R.id.included_unassign).performClick();
        AppDriver.idle();
        Dialog notes = ShadowDialog.getLatestDialog();
        assertEquals("UNASSIGNING NOTE", text(notes, R.id.tv_title));
        ((TextView) notes.findViewById(R.id.ev_notes)).setText("Out today");
        notes.findViewById(R.id.ib_send).performClick();

        returnResult(doctors);
        AppDriver.waitUntil("the unassign message", () -> shown("1 case unassigned"));
        // After unassigning, the backend keeps no assignee for the case.
        assertEquals(null, field(PT1002, "assignedTo"));
        AppDriver.waitUntil("the row to show no doctor", () -> !rowTexts(PENDING, PT1002).contains("drsmith"));
    }

    @Test
    public void parkWithAReasonAndNotesThenUnpark() throws Exception {
        loginActive();
        select(PENDING, PT1006);
        chooseAction("Park");
        Dialog park = ShadowDialog.getLatestDialog();
        View parkButton = park.findViewById(R.id.button_positive);
        // Park stays disabled until a reason is set; the notes are not needed to enable it.
        assertFalse("a reason comes first", parkButton.isEnabled());
        ((TextView) park.findViewById(R.id.tv_reason)).setText("Second opinion needed");
        assertTrue(parkButton.isEnabled());
        ((TextView) park.findViewById(R.id.ev_notes)).setText("Ask Dr Jones");
        parkButton.performClick();
        AppDriver.waitUntil("the park message", () -> shown("1 case parked"));
        assertEquals("PARK", field(PT1006, "stage"));
        // The backend keeps the park reason and notes under stageMeta on the case.
        JsonObject meta = driver.standInCase(PT1006).getAsJsonObject("stageMeta");
        assertEquals("Second opinion needed", meta.get("reason").getAsString());
        assertEquals("Ask Dr Jones", meta.get("notes").getAsString());

        // The icon appears only after the list refreshes the row, so it is polled.
        AppDriver.waitUntil("the row's park icon", () -> parkIconShown(PT1006));

        // PT-1008 is already parked, so its menu offers UnPark and unparking returns it to NEW.
        select(PENDING, PT1008);
        chooseAction("UnPark");
        AppDriver.waitUntil("the unpark message", () -> shown("1 case unparked"));
        assertEquals("NEW", field(PT1008, "stage"));
        AppDriver.waitUntil("the park icon to go", () -> !parkIconShown(PT1008));

        // Turned with the dialog open, the reason still parks the case.
        select(PENDING, PT1002);
        chooseAction("Park");
        park = ShadowDialog.getLatestDialog();
        ((TextView) park.findViewById(R.id.tv_reason)).setText("Second opinion needed");
        ((TextView) park.findViewById(R.id.ev_notes)).setText("Ask Dr Jones");
        // The list is recreated with the park dialog filled in; the dialog found afterwards must
        // still park the case with the typed reason.
        list = driver.recreate();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        AppDriver.waitUntil("the park message", () -> shown("1 case parked"));
        assertEquals("PARK", field(PT1002, "stage"));
    }

    // ---- steps ----

    /** Logs drsmith in; he is active at the stand-in, which the app asks when the list shows. */
    private void loginActive() throws Exception {
        // Starts the backend through the driver before logging in.
        driver.startBackend(null);
        list = driver.login("northclinic", "drsmith", "heart123");
        // DoctorApplication.currentState is polled until the app has learned that drsmith is
        // active.
        AppDriver.waitUntil("the active state", () -> DoctorApplication.currentState() == ActiveState.ACTIVE);
        // casePage is checked for null first because the Pending page may not exist yet; rows must
        // be present before any test selects one.
        AppDriver.waitUntil("the cases", () -> AppDriver.casePage(list, PENDING) != null && AppDriver.casePage(list, PENDING).getAdapter().getItemCount() > 0);
    }


    /**
     * Every row helper finds the case's row through this lookup by page and task id.
     */
    private View rowView(int tab, String taskId) {
        return AppDriver.caseRowView(list, tab, taskId);
    }

    private List<String> rowTexts(int tab, String taskId) {
        return AppDriver.visibleTexts(rowView(tab, taskId));
    }

    /** The parked (or drafted) icon at the end of the case's row. */
    private boolean parkIconShown(String taskId) {
        // Child 0 of right_actions is the icon; isShown also requires its parents to be visible.
        return ((ViewGroup) rowView(PENDING, taskId).findViewById(R.id.right_actions)).getChildAt(0).isShown();
    }

    private void select(int tab, String taskId) {
        AppDriver.select(list, rowView(tab, taskId));
    }

    private List<String> chooseAction(String title) {
        // The returned list holds every entry the menu offered, which the tests compare with
        // expected menus.
        return AppDriver.chooseFromMenu(list.findViewById(R.id.menu_icon), title);
    }

    /** Taps the doctor's row in the doctor list. */
    private static void tapRow(RecyclerView rows, String name) {
        // Only rows that have a view holder are found; findViewHolderForAdapterPosition returns
        // null for rows not laid out, so a name on an off-screen row ends in the AssertionError.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && AppDriver.visibleTexts(holder.itemView).contains(name)) {
                holder.itemView.performClick();
                AppDriver.idle();
                return;
            }
        }
        // The message lists what was visible, to show which rows the scan saw.
        throw new AssertionError(name + " not in " + texts(rows));
    }

    /** What the finished AssignToOthersActivity returns goes back to the case list, as Android does. */
    private void returnResult(Activity doctors) {
        // receiveResult matches the doctor screen's starting intent to the request the list made,
        // so the list's result handling runs with the doctor screen's result code and data; idling
        // lets it finish.
        AppDriver.waitUntil("the doctor list to finish", doctors::isFinishing);
        shadowOf(list).receiveResult(doctors.getIntent(), shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        AppDriver.idle();
    }

    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are left out; each row's
        // texts keep their order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.addAll(AppDriver.visibleTexts(rows.getChildAt(i)));
        }
        return texts;
    }

    private static String text(Dialog dialog, int id) {
        // Throws if the id is not in the dialog or the view is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean shown(String text) {
        // Searches the list's whole decor view, so a message counts wherever it sits in the list's
        // window.
        return AppDriver.visibleTexts(list.getWindow().getDecorView()).contains(text);
    }

    private String field(String taskId, String name) {
        // Reads one field of the case as the backend currently stores it; unassigned cases give
        // null for assignedTo, as the assertions expect.
        return driver.caseField(taskId, name);
    }
}
