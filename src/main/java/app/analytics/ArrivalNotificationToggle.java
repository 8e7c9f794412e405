/*
 * Pairs enabled and disabled with arrival notification strings that differ from those of
 * ArrivalNotificationState.
 */
package app.analytics;

public enum ArrivalNotificationToggle {
    ENABLED("arrival_notification_enabled"),
    DISABLED("arrival_notification_disabled");

    private final String value;

    ArrivalNotificationToggle(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
