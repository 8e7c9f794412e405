/*
 * Maps the enabled and disabled states of the app's reminder notification to fixed strings read
 * through getValue.
 */
package app.analytics;

public enum AppReminderNotificationState {
    ENABLED("app_notification_enabled_reminder"),
    DISABLED("app_notification_disabled_reminder");

    private final String value;

    AppReminderNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
