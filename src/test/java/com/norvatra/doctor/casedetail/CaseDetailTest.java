/*
 * Logs drsmith in against a started backend and drives CaseDetailsActivity, opened either from a
 * list row or directly with the ECG_ID and CASE_TYPE extras that open sets. Each test acts through
 * the screen, using diagnosisET, the swipe buttons, the toolbar's actions menu, and dialogs found
 * by tag or with ShadowDialog. It then checks both the visible texts and the case as the backend
 * stores it. Result intents, a pushed notification and rotation are exercised through Robolectric
 * shadows, a service built with Robolectric.buildService, and ActivityController.recreate. The
 * helpers at the end share the list field that login sets and the driver's case lookups.
 */
package com.norvatra.doctor.casedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.activity.ReportActivity;
import com.norvatra.doctor.service.AMFirebaseMessagingService;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;
import com.norvatra.doctor.ui.dialogActivity.DialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.assignment.ActiveState;
import app.assignment.CaseListAdapter;

/**
 * The case detail screen: opening a case, diagnosing it, case actions, the QTc info and
 * the case id, and case updates pushed while it is open, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseDetailTest {
    /**
     * Task ids of the backend's cases, kept verbatim; each trailing comment gives the stage, owner
     * or media that the tests count on.
     */
    private static final String PT1002 = "d23f0824-128b-2f33-0c5c-7fd0a6a3a450"; // NEW, drsmith's, unread
    private static final String PT1007 = "90c192cf-d3ac-94af-0f21-ddb66cad4a26"; // NEW, unassigned, with an ECG image
    private static final String PT1006 = "8d116ece-1738-f7d9-3d9c-172411e20b8f"; // NEW, drsmith's
    private static final String PT1003 = "9531985d-5d9d-c9f8-1818-e811892f902b"; // NEW, unassigned
    private static final String PT1008 = "a170b338-3926-3059-f28c-105d1fb17c23"; // PARK, drsmith's

    private final AppDriver driver = new AppDriver();
    /**
     * The case list that login leaves open; the inactive-doctor test presses its user state
     * button.
     */
    private Activity list;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void aCaseOpenedFromTheListShowsItsDataAndIsMarkedRead() throws Exception {
        login("northclinic", "drsmith", "heart123");
        RecyclerView rows = list.findViewById(R.id.ecgRV);
        AppDriver.waitUntil("the cases", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The row is found by task id in the adapter's cases, so the tap does not depend on list
        // order; if nothing matches, row stays -1 and no holder is found.
        List<com.norvatra.doctor.bean.Case> cases = ((CaseListAdapter) rows.getAdapter()).getCases();
        int row = -1;
        for (int i = 0; i < cases.size(); i++) if (PT1002.equals(cases.get(i).getTaskId())) row = i;
        // Scrolling and idling give the row a view holder, because
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        rows.scrollToPosition(row);
        AppDriver.idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity detail = driver.followStarted();
        assertEquals(CaseDetailsActivity.class, detail.getClass());
        waitForCase(detail, "PT-1002");

        List<String> shown = texts(detail);
        // Exact texts from the case's data; the heart rate text carries two trailing spaces, as
        // the screen renders it.
        for (String text : List.of("Hillview Hospital", "CardioRec 12", "54", "Female", "Abnormal ECG", "128 bpm  ", "439 ms",
                "QTc values are calculated with the Bazett formula.")) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Expanding reveals the further details, the task id among them.
        detail.findViewById(R.id.button_expand_collapse).performClick();
        AppDriver.idle();
        assertTrue(texts(detail).containsAll(List.of("120/78", "Chest discomfort", "Non-smoker", PT1002)));

        // The machine suggestions come from the statements of the case's algorithm version.
        ((View) detail.findViewById(R.id.machine_panel).findViewById(R.id.tab_two)).performClick();
        // The second tab of machine_panel lists the suggestions, and the first row's add button
        // must be visible.
        AppDriver.waitUntil("the machine suggestions", () -> texts(detail).contains("Sinus rhythm"));
        RecyclerView machine = detail.findViewById(R.id.machine_panel).findViewById(R.id.rv_measurements);
        assertTrue(machine.getChildAt(0).findViewById(R.id.item_suggestions_add).isShown());

        // PT-1002 has no recording: once its ECG request is refused, the THA suggestions show with "Add all".
        View tha = detail.findViewById(R.id.tha_panel);
        // The click is repeated inside the condition, so the second tab is selected again on every
        // check until Add all shows.
        AppDriver.waitUntil("Add all on the THA suggestions", () -> {
            tha.findViewById(R.id.tab_two).performClick();
            return tha.findViewById(R.id.add_all_btn).isShown();
        });
        assertFalse(tha.findViewById(R.id.progressBar).isShown());

        // viewedAt is set at the backend once the case is marked read; it is polled rather than
        // asserted once.
        AppDriver.waitUntil("the case to be marked read", () -> field(PT1002, "viewedAt") != null);
    }

    @Test
    public void aDiagnosisIsSentAndARediagnosisAsksForFeedback() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1002, "PT-1002");
        AppDriver.waitUntil("the case to be marked read", () -> field(PT1002, "viewedAt") != null);
        View update = detail.findViewById(R.id.updateBtn);
        type(detail, "Sinus tachycardia");
        update.performClick();
        AppDriver.idle();
        // Update hides itself, and the diagnosis is then confirmed with the swipe button.
        assertFalse(update.isShown());
        swipe(detail.findViewById(R.id.swipeBtn));
        AppDriver.waitUntil("the screen to close", detail::isFinishing);
        // The screen finishes with RESULT_OK and an isRead extra set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isRead", false));
        assertEquals("DIAGNOSED", field(PT1002, "stage"));
        // The backend keeps the sent diagnosis, its status and the diagnosing doctor under
        // current.
        JsonObject current = standInCase(PT1002).getAsJsonObject("current");
        assertEquals("Sinus tachycardia", current.get("diagnosis").getAsString());
        assertEquals("Abnormal ECG", current.get("status").getAsString());
        assertEquals("drsmith", current.get("diagnosedBy").getAsString());

        // Opened again, the diagnosis can be edited; a changed one asks how much it changed.
        Activity again = open(PT1002, "Sinus tachycardia");
        again.findViewById(R.id.edit_diagnosis).performClick();
        AppDriver.idle();
        type(again, "Sinus tachycardia\nFirst degree AV block");
        again.findViewById(R.id.updateBtn).performClick();
        AppDriver.idle();
        // A changed diagnosis on a diagnosed case first shows the feedback layout.
        assertTrue(again.findViewById(R.id.layout_feedback).isShown());
        swipe(again.findViewById(R.id.feedback_swipeBtn));
        AppDriver.idle();
        // A swipe with no option chosen is refused with this prompt; the second swipe, after major
        // change and a comment, sends it.
        assertTrue(texts(again).contains("Please choose one of the options"));
        again.findViewById(R.id.radioButton_major_change).performClick();
        ((TextView) again.findViewById(R.id.edittext_comment)).setText("Missed the AV block");
        swipe(again.findViewById(R.id.feedback_swipeBtn));
        AppDriver.waitUntil("the screen to close", again::isFinishing);
        current = standInCase(PT1002).getAsJsonObject("current");
        assertEquals("Sinus tachycardia\nFirst degree AV block", current.get("diagnosis").getAsString());
        JsonObject feedback = standInCase(PT1002).getAsJsonObject("feedback");
        // The major change option is stored as disagreement major, with the comment under
        // comments.
        assertEquals("major", feedback.get("disagreement").getAsString());
        assertEquals("Missed the AV block", feedback.get("comments").getAsString());
    }

    @Test
    public void parkingFromTheScreenKeepsTheDiagnosisWrittenSoFar() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1006, "PT-1006");
        type(detail, "Sinus rhythm");
        // An assigned NEW case offers these four actions.
        assertEquals(List.of("Unassign", "Assign to...", "Park", "Draft"), chooseAction(detail, "Park"));
        Dialog park = ShadowDialog.getLatestDialog();
        ((TextView) park.findViewById(R.id.tv_reason)).setText("Needs old ECG");
        ((TextView) park.findViewById(R.id.ev_notes)).setText("Requested from the centre");
        park.findViewById(R.id.button_positive).performClick();
        AppDriver.waitUntil("the park message", () -> texts(detail).contains("1 case parked"));
        assertEquals("PARK", field(PT1006, "stage"));
        JsonObject c = standInCase(PT1006);
        assertEquals("Needs old ECG", c.getAsJsonObject("stageMeta").get("reason").getAsString());
        assertEquals("Requested from the centre", c.getAsJsonObject("stageMeta").get("notes").getAsString());
        // Parking also keeps the diagnosis typed so far, under finalclassification.
        assertEquals("Sinus rhythm", c.getAsJsonObject("finalclassification").get("diagnosis").getAsString());
    }

    @Test
    public void theReportImageShowsInThePagerAndFullScreen() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1007, "PT-1007");
        // PT-1007 has an ECG image, so the no-media text stays hidden.
        assertFalse(detail.findViewById(R.id.noMediaText).isShown());
        AppDriver.waitUntil("the image in the pager", () -> loaded(detail, R.id.imageView));
        // The full-screen action starts ReportActivity, which must load the image and hide its
        // progress bar.
        detail.findViewById(R.id.actionMediaFullScreen).performClick();
        Activity report = driver.followStarted();
        assertEquals(ReportActivity.class, report.getClass());
        AppDriver.waitUntil("the report image", () -> loaded(report, R.id.ecgImageView));
        assertFalse(report.findViewById(R.id.progressBar).isShown());
    }

    @Test
    public void theQtcInfoDialogAndCopyingTheCaseId() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1002, "PT-1002");
        detail.findViewById(R.id.case_info_icon).performClick();
        AppDriver.idle();
        // The info is a DialogFragment added under the tag QTc information; its texts are read
        // from the dialog's own window, not the activity's.
        DialogFragment qtc = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("QTc information");
        List<String> info = AppDriver.visibleTexts(qtc.getDialog().getWindow().getDecorView());
        assertTrue(info.toString(), info.containsAll(List.of("QTc formula", "Normal ranges", "Bazett Formula", "QTcB = QT/√(60/VR)")));
        qtc.getDialog().findViewById(R.id.close_btn).performClick();
        AppDriver.idle();

        // The copy button sits in the expanded details, so they are expanded first.
        detail.findViewById(R.id.button_expand_collapse).performClick();
        AppDriver.idle();
        detail.findViewById(R.id.iv_copy_case_id).performClick();
        AppDriver.idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the task id itself, not the patient id PT-1002 shown on screen.
        assertEquals(PT1002, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(texts(detail).contains("Case ID copied"));
    }

    @Test
    public void theQtcInfoDialogStaysAfterRotation() throws Exception {
        login("northclinic", "drsmith", "heart123");
        // Built with an ActivityController instead of driver.start so that the test can call
        // recreate; the extras match those open sets.
        ActivityController<CaseDetailsActivity> controller = Robolectric.buildActivity(CaseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaseDetailsActivity.class)
                        .putExtra("ECG_ID", PT1002).putExtra("CASE_TYPE", "RESTING")).setup();
        waitForCase(controller.get(), "PT-1002");
        controller.get().findViewById(R.id.case_info_icon).performClick();
        AppDriver.idle();
        // After recreate, the new activity's fragment manager must still hold the QTc fragment
        // with its dialog showing.
        controller.recreate();
        AppDriver.idle();
        DialogFragment qtc = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("QTc information");
        List<String> info = AppDriver.visibleTexts(qtc.getDialog().getWindow().getDecorView());
        assertTrue(info.toString(), info.containsAll(List.of("QTc formula", "Normal ranges")));
    }

    @Test
    public void aCaseTimedOutWhileOpenIsReported() throws Exception {
        login("northclinic", "drsmith", "heart123");
        open(PT1002, "PT-1002");
        // The service is created directly and fed a CASE_TIMEDOUT message for the open case,
        // addressed to northclinic and drsmith, as a push would arrive.
        AMFirebaseMessagingService service = Robolectric.buildService(AMFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("doctor@fcm.googleapis.com")
                .addData("origin", "norvatra").addData("domainId", "northclinic").addData("username", "drsmith")
                .addData("notificationCategory", "CASE_TIMEDOUT").addData("caseId", PT1002).addData("caseType", "RESTING")
                .addData("patientId", "PT-1002").addData("dateTime", "2025-12-06T04:46:40.000Z").build());
        AppDriver.idle();
        // The service responds by starting a DialogActivity whose text mentions the case's task
        // id.
        Activity dialog = driver.followStarted();
        assertEquals(DialogActivity.class, dialog.getClass());
        assertTrue(texts(dialog).toString(), texts(dialog).stream().anyMatch(t -> t.contains(PT1002)));
    }

    @Test
    public void anEmptyDiagnosisIsRefusedAndTheServersRefusalIsShown() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1002, "PT-1002");
        // Whitespace alone counts as empty: the screen asks for an interpretation, and the swipe
        // button never appears.
        type(detail, "   ");
        detail.findViewById(R.id.updateBtn).performClick();
        AppDriver.idle();
        assertTrue(texts(detail).contains("Enter the interpretation"));
        assertFalse(detail.findViewById(R.id.swipeBtn).isShown());

        // 2001 characters pass the screen's own checks; the backend refuses them, and the refusal
        // shows while the screen stays open and the case stays NEW.
        type(detail, "x".repeat(2001));
        detail.findViewById(R.id.updateBtn).performClick();
        AppDriver.idle();
        swipe(detail.findViewById(R.id.swipeBtn));
        AppDriver.waitUntil("the refusal", () -> texts(detail).contains("The diagnosis is too long"));
        assertFalse(detail.isFinishing());
        assertEquals("NEW", field(PT1002, "stage"));
    }

    @Test
    public void anInactiveDoctorGetsNoCaseActions() throws Exception {
        login("northclinic", "drsmith", "heart123");
        // The user state button asks for confirmation in a DialogFragment tagged CUSTOM DIALOG
        // SHOW; confirming it makes the doctor inactive.
        list.findViewById(R.id.button_user_state).performClick();
        AppDriver.waitUntil("the confirmation", () -> confirmation() != null);
        confirmation().getDialog().findViewById(R.id.button_positive).performClick();
        AppDriver.waitUntil("the doctor to be inactive", () -> DoctorApplication.currentState() == ActiveState.INACTIVE);
        Activity detail = open(PT1003, "PT-1003");
        // For an inactive doctor, the actions icon starts a DialogActivity saying so instead of
        // opening a popup menu.
        actionsButton(detail).performClick();
        AppDriver.idle();
        Activity dialog = driver.followStarted();
        assertEquals(DialogActivity.class, dialog.getClass());
        assertTrue(texts(dialog).contains("You are inactive"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aPendingDiagnosisOnACaseUnassignedMeanwhileOffersAssignToMe() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1006, "PT-1006");
        // A refused diagnosis stays pending; once the case is unassigned, the refetch asks to assign it back.
        type(detail, "x".repeat(2001));
        detail.findViewById(R.id.updateBtn).performClick();
        AppDriver.idle();
        swipe(detail.findViewById(R.id.swipeBtn));
        AppDriver.waitUntil("the refusal", () -> texts(detail).contains("The diagnosis is too long"));
        // Unassigning from this screen asks for notes through the same sheet that sendNotes fills.
        chooseAction(detail, "Unassign");
        sendNotes("Handing over");
        AppDriver.waitUntil("the unassign message", () -> texts(detail).contains("1 case unassigned"));
        assertNull(field(PT1006, "assignedTo"));
        // The prompt is a DialogFragment under the CUSTOM DIALOG SHOW tag of the detail screen; it
        // appears only after the refetch.
        AppDriver.waitUntil("the prompt", () -> prompt(detail) != null);
        List<String> prompt = AppDriver.visibleTexts(prompt(detail).getDialog().getWindow().getDecorView());
        assertTrue(prompt.toString(), prompt.containsAll(List.of("Case not assigned", "Assign to me")));
        // Its positive button leads to the assign notes; once the case is assigned back, the
        // pending text returns to diagnosisET.
        prompt(detail).getDialog().findViewById(R.id.button_positive).performClick();
        AppDriver.idle();
        sendNotes("Taking it back");
        AppDriver.waitUntil("the assign message", () -> texts(detail).contains("1 case assigned to drsmith!"));
        assertEquals("drsmith", field(PT1006, "assignedTo"));
        AppDriver.waitUntil("the pending diagnosis back in the field",
                () -> ((TextView) detail.findViewById(R.id.diagnosisET)).getText().toString().equals("x".repeat(2001)));
    }

    @Test
    public void unparkingAndDraftingFromTheScreen() throws Exception {
        login("northclinic", "drsmith", "heart123");
        Activity detail = open(PT1008, "PT-1008");
        // A parked case offers UnPark instead of Park and Draft; once unparked, it offers Park and
        // Draft again.
        assertEquals(List.of("Unassign", "Assign to...", "UnPark"), chooseAction(detail, "UnPark"));
        AppDriver.waitUntil("the unpark message", () -> texts(detail).contains("1 case unparked"));
        assertEquals("NEW", field(PT1008, "stage"));
        // Waits for the case to show again, with its progress bar gone, before typing.
        waitForCase(detail, "PT-1008");
        type(detail, "Left bundle branch block");
        assertEquals(List.of("Unassign", "Assign to...", "Park", "Draft"), chooseAction(detail, "Draft"));
        AppDriver.waitUntil("the draft message", () -> texts(detail).contains("Case saved as draft"));
        // Drafting stores the stage DRAFT and keeps the typed diagnosis under finalclassification.
        assertEquals("DRAFT", field(PT1008, "stage"));
        assertEquals("Left bundle branch block",
                standInCase(PT1008).getAsJsonObject("finalclassification").get("diagnosis").getAsString());
    }

    // ---- steps ----

    private DialogFragment confirmation() {
        // Looks up the same tag as prompt, but in the list's fragment manager; both return null
        // until that dialog is added.
        return (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("CUSTOM DIALOG SHOW");
    }

    private static DialogFragment prompt(Activity detail) {
        return (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("CUSTOM DIALOG SHOW");
    }

    /** Writes the notes that the (un)assign notes sheet asks for and sends them. */
    private static void sendNotes(String notes) {
        // The sheet is the latest dialog shown, so this must run right after the action that opens
        // it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.ev_notes)).setText(notes);
        sheet.findViewById(R.id.ib_send).performClick();
        AppDriver.idle();
    }

    /**
     * Unlike AssignTest's loginActive, this waits only for the active state, not for the list's
     * rows; the test that taps a row waits for them itself.
     */
    private void login(String domain, String user, String password) throws Exception {
        driver.startBackend(null);
        list = driver.login(domain, user, password);
        AppDriver.waitUntil("the active state", () -> DoctorApplication.currentState() == ActiveState.ACTIVE);
    }

    /** Opens the case as the list and notifications do (ECG_ID and CASE_TYPE) and waits until it shows [text]. */
    private Activity open(String taskId, String text) throws Exception {
        // The intent starts the screen directly rather than through a list tap.
        Activity detail = driver.start(new Intent(RuntimeEnvironment.getApplication(), CaseDetailsActivity.class)
                .putExtra("ECG_ID", taskId).putExtra("CASE_TYPE", "RESTING"));
        waitForCase(detail, text);
        return detail;
    }

    private static void waitForCase(Activity detail, String text) {
        // Both conditions must hold, so assertions run only once the expected text is shown and
        // progressBarLl is no longer shown.
        AppDriver.waitUntil("the case to show " + text, () -> texts(detail).contains(text)
                && !detail.findViewById(R.id.progressBarLl).isShown());
    }

    /** Whether the image shows; Picasso hands its results over in batches 200 ms apart, so the clock moves on. */
    private static boolean loaded(Activity activity, int imageId) {
        // 250 ms is more than the 200 ms between batches, so each check lets at least one batch
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        ImageView image = activity.findViewById(imageId);
        // Null-safe, because the image view may not be in the layout yet.
        return image != null && image.isShown() && image.getDrawable() != null;
    }

    private static void type(Activity detail, String text) {
        ((TextView) detail.findViewById(R.id.diagnosisET)).setText(text);
        AppDriver.idle();
    }

    /** Drags the swipe button's knob from its start to its end. */
    private static void swipe(View button) {
        // Down at x 1, a move and an up at the full width, 50 ms apart, all at half the height;
        // for a height of 100 that is y 50. The coordinates are the button's own, because the
        // events go to the button itself.
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
        AppDriver.idle();
    }

    /** The toolbar's case actions icon (it has no id, only its description). */
    private static View actionsButton(Activity detail) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches a content description that contains the text, ignoring case,
        // and the first match is taken.
        detail.getWindow().getDecorView().findViewsWithText(found, detail.getString(R.string.case_actions), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws IndexOutOfBoundsException when no view carries that description.
        return found.get(0);
    }

    private static List<String> chooseAction(Activity detail, String title) {
        // The returned list is every entry the actions menu offered, which the tests compare with
        // expected menus.
        return AppDriver.chooseFromMenu(actionsButton(detail), title);
    }

    private static List<String> texts(Activity activity) {
        // Reads the texts of the whole window, so toolbar titles and messages count along with the
        // case details.
        return AppDriver.visibleTexts(activity.getWindow().getDecorView());
    }

    private JsonObject standInCase(String taskId) {
        // Returns the whole case as the backend stores it, for nested objects such as current,
        // stageMeta, feedback and finalclassification.
        return driver.standInCase(taskId);
    }

    private String field(String taskId, String name) {
        // Reads one field of the case as the backend currently stores it; an absent assignee gives
        // null.
        return driver.caseField(taskId, name);
    }
}
