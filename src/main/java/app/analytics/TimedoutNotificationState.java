/*
 * Maps the enabled and disabled states of timed-out notifications to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum TimedoutNotificationState {
    ENABLED("timedout_notification_enabled"),
    DISABLED("timedout_notification_disabled");

    private final String value;

    TimedoutNotificationState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
