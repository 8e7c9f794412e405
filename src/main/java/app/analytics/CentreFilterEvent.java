/*
 * Maps choosing a centre filter, searching centres and an empty centre search to fixed strings
 * read through getValue.
 */
package app.analytics;

public enum CentreFilterEvent {
    SELECTED_CENTRE("filter_by_centre"),
    CENTERS_SEARCH("centre_search"),
    NO_RESULT("centre_search_empty");

    private final String value;

    CentreFilterEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
