/*
 * Maps the enabled and disabled states of the app's skipped-case notification to fixed strings
 * read through getValue.
 */
package app.analytics;

public enum AppSkippedNotificationState {
    ENABLED("app_notification_enabled_skipped"),
    DISABLED("app_notification_disabled_skipped");

    private final String value;

    AppSkippedNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
