/*
 * Maps setting the timezone automatically or picking one from the list to fixed strings read
 * through getValue.
 */
package app.analytics;

public enum TimezoneEvent {
    SET_AUTOMATICALLY("timezone_automatic_set"),
    SELECTED_FROM_TIME_ZONE_LIST("timezone_select");

    private final String value;

    TimezoneEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
