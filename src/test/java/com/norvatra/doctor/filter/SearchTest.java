/*
 * Drives SearchActivity through AppDriver after a login and checks its two modes. By default the
 * field searches patient IDs: from three characters it lists suggestions, and clicking one
 * replaces them with that patient's cases. After the case-ID toggle, only a full 36-character ID
 * is searched. One RecyclerView holds both kinds of rows by switching adapters, so count() reads
 * whatever adapter it has, while taskIds() reads only a CaseListAdapter.
 */
package com.norvatra.doctor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;
import com.norvatra.doctor.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.assignment.ActiveState;
import app.assignment.CaseListAdapter;

/**
 * Searching cases (SearchActivity) by patient ID, with suggestions from POST patientList/v3, and by
 * case ID, as drsmith of northclinic. stubs/backend/data.json has two cases of PT-1001.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Task IDs of the two cases of PT-1001, named by month, which taskIds() compares in the order
     * the list shows them.
     */
    private static final String PT1001_DEC = "6513270e-269e-0d37-f2a7-4de452e6b438";
    private static final String PT1001_NOV = "6b4cb242-4a23-d596-2217-beaddbc496cb";
    private static final String PT1013 = "92276658-1e27-a1c0-8a6a-63ec24ede6a4";
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void aPatientIdSuggestionListsThatPatientsCasesAndAResultOpensTheCase() throws Exception {
        Activity search = openSearch();
        type(search, "PT"); // fewer than 3 characters: no suggestions
        AppDriver.idle();
        assertEquals(0, count(search));

        type(search, "PT-100");
        // A six-character prefix shared by nine patient IDs gives nine suggestions.
        AppDriver.waitUntil("the suggestions", () -> count(search) == 9); // PT-1001 to PT-1009
        View first = rows(search).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(List.of("PT-1001"), AppDriver.visibleTexts(first));
        first.performClick();
        // Clicking a suggestion swaps the suggestion rows for that patient's cases, in this order.
        AppDriver.waitUntil("PT-1001's cases", () -> taskIds(search).equals(List.of(PT1001_DEC, PT1001_NOV)));
        // The click also writes the chosen patient ID into the search field.
        assertEquals("PT-1001", ((TextView) search.findViewById(R.id.searchEd)).getText().toString());

        // Position 1 is the second case of PT-1001, and opening it starts the case details screen.
        rows(search).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = driver.followStarted();
        assertEquals(CaseDetailsActivity.class, detail.getClass());
        // The details load asynchronously, so the test polls until that case's centre name is
        // shown.
        AppDriver.waitUntil("the case's centre", () -> AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("Stonebridge Health"));
    }

    @Test
    public void aCaseIdNeeds36CharactersAndAnUnknownOneFindsNothing() throws Exception {
        Activity search = openSearch();
        // Switches the field to case-ID mode.
        search.findViewById(R.id.caseID).performClick();
        // Dropping the first character leaves 35 characters, which only shows a warning and
        // searches nothing.
        type(search, PT1013.substring(1)); // 35 characters: a warning, no search
        AppDriver.idle();
        assertTrue(shown(search, search.getString(R.string.text_invalid_case_id)));
        assertEquals(0, count(search));

        // The full 36-character ID is searched and gives exactly that case.
        type(search, PT1013);
        AppDriver.waitUntil("the case", () -> taskIds(search).equals(List.of(PT1013)));
        assertFalse(search.findViewById(R.id.emptyView).isShown());

        // A well-formed ID that the backend has no case for.
        type(search, "00000000-0000-0000-0000-000000000000");
        AppDriver.waitUntil("no results", () -> search.findViewById(R.id.emptyView).isShown());
        // The empty view is shown in place of any result rows.
        assertEquals(new ArrayList<String>(), taskIds(search));
        assertTrue(shown(search, "No cases found"));
    }

    // ---- steps ----

    /** Logs drsmith in (active at the stand-in, so cases open) and opens the search from the list's toolbar. */
    private Activity openSearch() throws Exception {
        driver.startBackend(null);
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        // The wait reads the app-wide state from DoctorApplication rather than the toolbar button.
        AppDriver.waitUntil("the active state", () -> DoctorApplication.currentState() == ActiveState.ACTIVE);
        list.findViewById(R.id.search_case_iv).performClick();
        Activity search = driver.followStarted();
        assertEquals(SearchActivity.class, search.getClass());
        return search;
    }

    private static void type(Activity search, String text) {
        ((TextView) search.findViewById(R.id.searchEd)).setText(text);
    }

    private static RecyclerView rows(Activity search) {
        return search.findViewById(R.id.searchResultsRv);
    }

    /** The rows the result list holds (suggestions or cases); it has no adapter before the first suggestions. */
    private static int count(Activity search) {
        // rows() is called twice, which looks up the same view both times.
        return rows(search).getAdapter() == null ? 0 : rows(search).getAdapter().getItemCount();
    }

    /** The task IDs of the cases that the result list holds (none while it shows suggestions). */
    private static List<String> taskIds(Activity search) {
        List<String> ids = new ArrayList<>();
        // instanceof is false both for a null adapter and for the suggestion adapter, so only case
        // rows are read.
        if (rows(search).getAdapter() instanceof CaseListAdapter) {
            for (Case c : ((CaseListAdapter) rows(search).getAdapter()).getCases()) ids.add(c.getTaskId());
        }
        return ids;
    }

    private static boolean shown(Activity screen, String text) {
        // Matches one whole visible text exactly, not a substring of one.
        return AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains(text);
    }
}
