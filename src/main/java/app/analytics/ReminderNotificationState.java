/*
 * Maps the enabled and disabled states of reminder notifications to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum ReminderNotificationState {
    ENABLED("reminder_notification_enabled"),
    DISABLED("reminder_notification_disabled");

    private final String value;

    ReminderNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
