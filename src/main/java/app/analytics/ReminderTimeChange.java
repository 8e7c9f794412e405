/*
 * Maps adding or removing a reminder notification time to fixed strings returned by getValue.
 */
package app.analytics;

public enum ReminderTimeChange {
    ADDITION("reminder_notification_time_added"),
    REMOVAL("reminder_notification_time_removed");

    private final String value;

    ReminderTimeChange(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
