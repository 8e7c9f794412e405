/*
 * Drives the case list and its filter screen through AppDriver under Robolectric, and checks what
 * each applied filter leaves in FilterStore, in the chip row under the toolbar and in the Pending
 * tab. Each test logs in with openCaseList, opens the filter screen from the list's button with
 * openFilter, and clicks rows found by their position in RecyclerViews. apply() then passes the
 * filter screen's result to the list through its shadow. The helpers row, count, chips and
 * shownCases read state straight from views and adapters. Tests poll them with waitUntil because
 * the lists reload from the backend asynchronously.
 */
package com.norvatra.doctor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.ui.filter.FilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.assignment.CaseListAdapter;
import app.filter.AppliedFilters;
import app.filter.CaseStatus;
import app.filter.FilterCategory;
import app.filter.FilterStore;

/**
 * Filtering the case list (FilterActivity): date presets, a custom range, critical only, centres
 * (POST centerList/v3), the chips under the toolbar. drsmith's Pending tab holds the 12 cases (10 a page) of
 * stubs/backend/data.json that are not diagnosed and not assigned to another doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * Resource id of the Material date picker's text-input field; typeDate casts it to
     * TextInputLayout so a date can be typed rather than tapped on the calendar.
     */
    private static final int MTRL = com.google.android.material.R.id.mtrl_picker_text_input_date;
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver, backend and
     * app.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after every test, passing or failing, so the backend started in openCaseList does not
     * carry over into the next test.
     */
    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void criticalAndACentreFromTheNextPageFilterTheList() throws Exception {
        FragmentActivity list = openCaseList();
        FragmentActivity filter = openFilter(list);

        // Category rows are addressed by position (1 is case status, 2 is centres), so reordering
        // the categories breaks these indexes.
        row(filter, R.id.filterCategoryRv, 1).performClick(); // Case status
        row(filter, R.id.filter_options_list, 0).findViewById(R.id.checkBox).performClick(); // Critical

        row(filter, R.id.filterCategoryRv, 2).performClick(); // Centres: first page of 25
        // Centres arrive from the backend in pages of 25. Scrolling to the bottom loads the next
        // page, which brings the adapter to 28 rows, so index 26 only exists after that second
        // load.
        AppDriver.waitUntil("the first page of centres", () -> count(filter, R.id.filter_options_list) == 25);
        ((RecyclerView) filter.findViewById(R.id.filter_options_list)).scrollBy(0, 100000);
        AppDriver.waitUntil("the second page of centres", () -> count(filter, R.id.filter_options_list) == 28);
        View westfield = row(filter, R.id.filter_options_list, 26);
        assertEquals("Westfield Clinic", ((TextView) westfield.findViewById(R.id.radioButton)).getText().toString());
        westfield.findViewById(R.id.radioButton).performClick();

        // Nothing is stored or shown until apply, which finishes the filter screen and hands its
        // result to the list.
        apply(list, filter);
        AppliedFilters saved = FilterStore.getInstance().getAppliedFilters();
        assertEquals("Westfield Clinic", saved.getCenterName());
        assertEquals(CaseStatus.CRITICAL, saved.getCaseStatus());
        // No date preset was clicked, so the date filter stays null rather than taking a default.
        assertNull(saved.getDateTimeFilter());
        // The chips keep a fixed order, with the status chip before the centre chip.
        assertEquals(Arrays.asList("Critical", "Westfield Clinic"), chips(list));
        // Both filters must hold at once, so only the one critical case of that centre remains.
        AppDriver.waitUntil("the critical case of Westfield Clinic", () -> shownCases(list).equals(Arrays.asList("PT-1013")));
    }

    @Test
    public void chipsReopenAndRemoveTheirFilterAndResetClearsAll() throws Exception {
        FragmentActivity list = openCaseList();
        FragmentActivity filter = openFilter(list);
        // The date presets are radio buttons on the filter screen itself; they are not rows of the
        // category list.
        filter.findViewById(R.id.last_7_days_rb).performClick();
        row(filter, R.id.filterCategoryRv, 1).performClick();
        row(filter, R.id.filter_options_list, 0).findViewById(R.id.checkBox).performClick();
        apply(list, filter);
        // Clicking any date preset shows the same generic chip label, whichever preset it was.
        assertEquals(Arrays.asList("Time and date", "Critical"), chips(list));
        assertEquals(FilterCategory.LAST_7_DAYS, FilterStore.getInstance().getAppliedFilters().getDateTimeFilter().getFilterType());
        // data.json's cases are all from 2025, so the last 7 days hold none of them
        AppDriver.waitUntil("an empty list", () -> shownCases(list).isEmpty());

        // The close button removes only its own filter, so the critical chip moves up to position
        // 0 and the list reloads with the remaining filter.
        row(list, R.id.filterRv, 0).findViewById(R.id.closeBtn).performClick();
        assertEquals(Arrays.asList("Critical"), chips(list));
        assertNull(FilterStore.getInstance().getAppliedFilters().getDateTimeFilter());
        AppDriver.waitUntil("the critical pending cases",
                () -> shownCases(list).equals(Arrays.asList("PT-1002", "PT-1003", "PT-1007", "PT-1013")));

        // Clicking the body of a chip, not its close button, reopens the filter screen at that
        // chip's category through the "filterCategory" extra, with the saved choice already
        // checked.
        row(list, R.id.filterRv, 0).performClick();
        FragmentActivity reopened = (FragmentActivity) driver.followStarted();
        assertEquals(FilterActivity.class, reopened.getClass());
        assertEquals(FilterCategory.CASE_STATUS, reopened.getIntent().getSerializableExtra("filterCategory"));
        assertTrue(((CompoundButton) row(reopened, R.id.filter_options_list, 0).findViewById(R.id.checkBox)).isChecked());

        // Clearing only unchecks the options on screen; the store and the chips change only when
        // apply runs afterwards.
        reopened.findViewById(R.id.clear_filter_btn).performClick();
        assertFalse(((CompoundButton) row(reopened, R.id.filter_options_list, 0).findViewById(R.id.checkBox)).isChecked());
        apply(list, reopened);
        assertEquals(new ArrayList<String>(), chips(list));
        assertNull(FilterStore.getInstance().getAppliedFilters().getCaseStatus());
        // With no filter left, the tab is back to its first page of 10 of the 12 pending cases.
        AppDriver.waitUntil("all pending cases", () -> shownCases(list).size() == 10);
    }

    @Test
    public void customRangeOfAtMost30Days() throws Exception {
        FragmentActivity list = openCaseList();
        FragmentActivity filter = openFilter(list);
        // Choosing the custom option enables the from and to rows, and each of them opens a date
        // picker followed by a time dialog.
        filter.findViewById(R.id.custom_rb).performClick();
        pickDateTime(filter, R.id.from_date_view, "11/01/25", "10", "00", "AM");
        filter.findViewById(R.id.from_date_view).performClick(); // reopens at the chosen day
        // Lets the reopened picker show before it is looked up by its fragment tag.
        AppDriver.idle();
        Dialog reopened = dialog(filter, "DATE RANGE PICKER");
        List<String> header = AppDriver.visibleTexts(reopened.getWindow().getDecorView());
        // The header text is passed as the failure message so a mismatch shows what was visible.
        assertTrue(header.toString(), header.contains("Nov 1, 2025"));
        // Cancel dismisses the picker without changing the chosen start.
        reopened.findViewById(com.google.android.material.R.id.cancel_button).performClick();
        AppDriver.idle();

        // the end may be at most 30 days after the start (and not before it)
        for (String tooFar : new String[]{"12/02/25", "12/06/25", "10/31/25"}) {
            // With the start at Nov 1, Dec 1 is day 30. 12/02/25 is day 31, 12/06/25 is further
            // out, and 10/31/25 falls before the start, so OK must stay disabled for each of them.
            Dialog picker = typeDate(filter, R.id.to_date_view, tooFar);
            assertFalse(tooFar, picker.findViewById(com.google.android.material.R.id.confirm_button).isEnabled());
            // Each rejected picker is dismissed so that the next pass finds a new dialog under the
            // same tag.
            picker.findViewById(com.google.android.material.R.id.cancel_button).performClick();
            AppDriver.idle();
        }
        // 12/01/25 is exactly 30 days after the start, so this end is accepted.
        pickDateTime(filter, R.id.to_date_view, "12/01/25", "10", "00", "AM");
        List<String> shown = AppDriver.visibleTexts(filter.getWindow().getDecorView());
        // The rows show the date as "Nov 01, 2025", with a zero-padded day, unlike the picker's
        // "Nov 1, 2025".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Nov 01, 2025", "Dec 01, 2025", "10:00 AM")));

        apply(list, filter);
        assertEquals(FilterCategory.CUSTOM, FilterStore.getInstance().getAppliedFilters().getDateTimeFilter().getFilterType());
        assertEquals(Arrays.asList("Time and date"), chips(list));
        // 2025-11-01 10:00 to 2025-12-01 10:00: the pending cases of 27 Nov, 19 Nov and 2 Nov
        AppDriver.waitUntil("the cases in the range", () -> shownCases(list).equals(Arrays.asList("PT-1001", "PT-1013", "PT-1014")));
    }

    @Test
    public void centreSearchStartsAtThreeCharactersAndShowsNoResults() throws Exception {
        FragmentActivity list = openCaseList();
        FragmentActivity filter = openFilter(list);
        row(filter, R.id.filterCategoryRv, 2).performClick();
        AppDriver.waitUntil("the first page of centres", () -> count(filter, R.id.filter_options_list) == 25);
        TextView search = filter.findViewById(R.id.centre_search);

        search.setText("wi"); // not on the first page, but too short to search
        AppDriver.idle();
        // Two characters are under the three-character threshold, so the list still holds the
        // whole first page of 25.
        assertEquals(25, count(filter, R.id.filter_options_list));

        search.setText("wil"); // not on the first page: asks the backend
        // Three characters with no match on the loaded pages start a backend search, and its
        // single match replaces the list.
        AppDriver.waitUntil("the backend's match", () -> count(filter, R.id.filter_options_list) == 1);
        assertEquals("Willowdale Clinic", ((TextView) row(filter, R.id.filter_options_list, 0).findViewById(R.id.radioButton)).getText().toString());

        search.setText("xyz");
        AppDriver.waitUntil("no centre", () -> count(filter, R.id.filter_options_list) == 0);
        // A search with no match leaves zero rows and shows the empty view in their place.
        assertTrue(filter.findViewById(R.id.emptyView).isShown());
    }

    // ---- steps ----

    private FragmentActivity openCaseList() throws Exception {
        // Every test starts here: a fresh backend, a login, and a wait for the Pending tab's first
        // page of 10, so assertions begin from a loaded list.
        driver.startBackend(null);
        FragmentActivity list = (FragmentActivity) driver.login("northclinic", "drsmith", "heart123");
        AppDriver.waitUntil("the first page of the Pending tab", () -> shownCases(list).size() == 10);
        return list;
    }

    /** The patient IDs of the cases in the case list's current tab. */
    private static List<String> shownCases(FragmentActivity list) {
        ViewPager2 pager = list.findViewById(R.id.container);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // here is taken to equal the current position.
        androidx.fragment.app.Fragment page = list.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        List<String> ids = new ArrayList<>();
        // Returns an empty list while the page or its view does not exist yet, so waitUntil keeps
        // polling instead of failing.
        if (page != null && page.getView() != null) {
            RecyclerView cases = page.getView().findViewById(R.id.ecgRV);
            for (Case c : ((CaseListAdapter) cases.getAdapter()).getCases()) {
                ids.add(c.getPatientId());
            }
        }
        return ids;
    }

    /** The row at this position, laid out. */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // findViewHolderForAdapterPosition only finds laid-out rows. Scrolling and then idling
        // lays the row out, and a row still off screen would fail here with a
        // NullPointerException.
        list.scrollToPosition(position);
        AppDriver.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A list with no adapter yet, for example before the first centres load, counts as zero
        // rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private FragmentActivity openFilter(FragmentActivity list) throws Exception {
        list.findViewById(R.id.filter_fab_btn).performClick();
        // followStarted returns the activity that the click started, which here is the filter
        // screen.
        return (FragmentActivity) driver.followStarted();
    }

    /** Apply, then hands the filter screen's result back to the case list as the system does. */
    private static void apply(FragmentActivity list, Activity filter) {
        filter.findViewById(R.id.apply_filter_btn).performClick();
        // The apply button must finish the filter screen; its result code and intent are then read
        // from its shadow.
        assertTrue(filter.isFinishing());
        // The filter screen's own starting intent identifies the request, so the list's result
        // callback receives the request code it used.
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppDriver.idle();
    }

    private static List<String> chips(Activity list) {
        List<String> labels = new ArrayList<>();
        RecyclerView chips = list.findViewById(R.id.filterRv);
        // The chip row is hidden when no filter applies, and then an empty list is returned
        // without reading its adapter.
        if (chips.isShown()) {
            for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
                // Each chip goes through row() so that chips scrolled out of view are laid out
                // before their label is read.
                labels.add(((TextView) row(list, R.id.filterRv, i).findViewById(R.id.label)).getText().toString());
            }
        }
        return labels;
    }

    private static Dialog dialog(FragmentActivity screen, String tag) {
        // Looks up the dialog fragment by the tag it was shown with and returns its Dialog.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Opens the date picker of a custom-range row, types the date; returns the picker (OK not pressed). */
    private static Dialog typeDate(FragmentActivity filter, int rowId, String date) {
        filter.findViewById(rowId).performClick();
        AppDriver.idle();
        Dialog picker = dialog(filter, "DATE RANGE PICKER");
        // The header toggle switches the picker from the calendar to text input, where dates are
        // typed as MM/dd/yy.
        picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        AppDriver.idle();
        ((TextInputLayout) picker.findViewById(MTRL)).getEditText().setText(date);
        // Lets the picker check the typed date, which enables or disables its OK button.
        AppDriver.idle();
        return picker;
    }

    /** Picks a date and then a time (12-hour dialog) for a custom-range row. */
    private static void pickDateTime(FragmentActivity filter, int rowId, String date, String hour, String minute, String amPm) {
        // Confirming the date opens the 12-hour time dialog, shown under the tag "TIME PICKER".
        typeDate(filter, rowId, date).findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppDriver.idle();
        Dialog time = dialog(filter, "TIME PICKER");
        ((TextView) time.findViewById(R.id.et_hour)).setText(hour);
        ((TextView) time.findViewById(R.id.et_minute)).setText(minute);
        ((TextView) time.findViewById(R.id.spinner_am_pm)).setText(amPm);
        // OK takes the hour, the minute and the AM/PM text set just before and fills the row.
        time.findViewById(R.id.tv_ok).performClick();
        AppDriver.idle();
    }
}
