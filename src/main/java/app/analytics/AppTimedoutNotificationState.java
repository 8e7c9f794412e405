/*
 * Maps the enabled and disabled states of the app's timed-out notification to fixed strings read
 * through getValue.
 */
package app.analytics;

public enum AppTimedoutNotificationState {
    ENABLED("app_notification_enabled_timedout"),
    DISABLED("app_notification_disabled_timedout");

    private final String value;

    AppTimedoutNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
