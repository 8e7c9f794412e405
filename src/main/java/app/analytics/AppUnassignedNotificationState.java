/*
 * Maps the enabled and disabled states of the app's unassigned-case notification to fixed strings
 * read through getValue.
 */
package app.analytics;

public enum AppUnassignedNotificationState {
    ENABLED("app_notification_enabled_unassigned"),
    DISABLED("app_notification_disabled_unassigned");

    private final String value;

    AppUnassignedNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
