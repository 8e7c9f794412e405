/*
 * Maps five case list filter actions to fixed strings; CLEAR_FILTER returns clear_filters_click,
 * without the case_list prefix that some others carry.
 */
package app.analytics;

public enum CaseFilterEvent {
    NAVIGATE_TO_FILTER("case_list_filter_button_click"),
    CLEAR_FILTER("clear_filters_click"),
    NAVIGATE_TO_FILTER_VIA_CHIP("case_list_filter_chip_click"),
    CLEAR_FILTER_VIA_CHIP("case_list_filter_chip_cancel_click"),
    EXIT_FILTER("filter_screen_exit_click");

    private final String value;

    CaseFilterEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
