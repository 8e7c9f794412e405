/*
 * Gives the park and draft case click actions their fixed string values through getValue.
 */
package app.analytics;

public enum CaseClickEvent {
    PARK("case_park_click"),
    DRAFT("case_draft_click");

    private final String value;

    CaseClickEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
