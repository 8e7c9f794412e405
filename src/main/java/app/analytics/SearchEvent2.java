/*
 * Maps seven search-screen actions to fixed strings. Several strings do not echo their constant
 * names: for example, SEARCH_RESULT_NOT_FOUND returns patient_id_suggestion_empty and
 * SEARCHED_CASE_SUGGESTION_SELECTED returns case_id_search_click.
 */
package app.analytics;

public enum SearchEvent2 {
    NAVIGATE_TO_SEARCH("patient_case_search_button_click"),
    ON_PATIENT_ID_SUGGESTION_CLICK("patient_id_suggestion_click"),
    SEARCH_BY_PATIENT_ID("search_by_patient_id_click"),
    SEARCH_BY_CASE_ID("search_by_case_id_click"),
    SEARCH_RESULT_NOT_FOUND("patient_id_suggestion_empty"),
    CLOSE_SEARCH("search_screen_exit_click"),
    SEARCHED_CASE_SUGGESTION_SELECTED("case_id_search_click");

    private final String value;

    SearchEvent2(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
