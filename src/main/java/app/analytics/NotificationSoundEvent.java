/*
 * Holds a single constant whose getValue returns the string for the notification-and-sound click.
 */
package app.analytics;

public enum NotificationSoundEvent {
    NOTIFICATION_AND_SOUND_CLICK("notification_and_sound_click");

    private final String value;

    NotificationSoundEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
