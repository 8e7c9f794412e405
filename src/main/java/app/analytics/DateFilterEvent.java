/*
 * Maps the three date filter choices, 7 days, 30 days and custom, to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum DateFilterEvent {
    SELECTED_7_DAYS("filter_by_date_7_days"),
    SELECTED_30_DAYS("filter_by_date_30_days"),
    SELECTED_CUSTOM("filter_by_date_custom");

    private final String value;

    DateFilterEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
