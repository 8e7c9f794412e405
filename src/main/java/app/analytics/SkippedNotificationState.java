/*
 * Maps the enabled and disabled states of skipped notifications to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum SkippedNotificationState {
    ENABLED("skipped_notification_enabled"),
    DISABLED("skipped_notification_disabled");

    private final String value;

    SkippedNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
