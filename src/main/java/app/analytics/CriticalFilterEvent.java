/*
 * Holds one constant, the string for filtering cases by critical status, read through getValue.
 */
package app.analytics;

public enum CriticalFilterEvent {
    SELECTED_CRITICAL("filter_by_case_status_critical");

    private final String value;

    CriticalFilterEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
