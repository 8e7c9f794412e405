package search;

import kotlin.NoWhenBranchMatchedException;

/**
 * What the search field looks for: a patient id (with suggestions) or a case id.
 */
public enum SearchType {
    PATIENT_ID,
    CASE_ID;

    public final String getSearchByHint() {
        String hint;
        switch (this) {
            case PATIENT_ID:
                hint = "Search by patient ID";
                break;
            case CASE_ID:
                hint = "Search by case ID";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return hint;
    }
}
