/*
 * Maps the enabled and disabled states of assigned notifications to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum AssignedNotificationState {
    ENABLED("assigned_notification_enabled"),
    DISABLED("assigned_notification_disabled");

    private final String value;

    AssignedNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
