/*
 * Maps the enabled and disabled states of the app's assigned-case notification to fixed strings
 * read through getValue.
 */
package app.analytics;

public enum AppAssignedNotificationState {
    ENABLED("app_notification_enabled_assigned"),
    DISABLED("app_notification_disabled_assigned");

    private final String value;

    AppAssignedNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
