/*
 * Maps the enabled and disabled states of unassigned notifications to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum UnassignedNotificationState {
    ENABLED("unassigned_notification_enabled"),
    DISABLED("unassigned_notification_disabled");

    private final String value;

    UnassignedNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
