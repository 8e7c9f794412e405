/*
 * Maps the enabled and disabled states of the app's arrival notification to fixed strings read
 * through getValue.
 */
package app.analytics;

public enum ArrivalNotificationState {
    ENABLED("app_notification_enabled_arrival"),
    DISABLED("app_notification_disabled_arrival");

    private final String value;

    ArrivalNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
