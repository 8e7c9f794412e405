package app.notification;

/**
 * Enum class defining notification option types.
 */
public enum NotificationOptionType  {

    /**
     * Represents the 'Case Arrival' notification option type.
     */
    CASE_ARRIVAL("Case Arrival"),

    /**
     * Represents the 'Case Assigned' notification option type.
     */
    CASE_ASSIGNED("Case Assigned"),

    /**
     * Represents the 'Case Reminder' notification option type.
     */
    CASE_ASSIGNMENT_REMINDER("Case Reminder"),

    /**
     * Represents the 'Case Unassigned' notification option type.
     */
    CASE_UNASSIGNED("Case Unassigned"),

    /**
     * Represents the 'Case Skipped' notification option type.
     */
    CASE_SKIPPED("Case Skipped"),

    /**
     * Represents the 'Case Timedout' notification option type.
     */
    CASE_TIMEDOUT("Case Timedout"),

    /**
     * Represents the 'Notification Schedule' notification option type.
     */
    NOTIFICATION_SCHEDULE("Notification Schedule"),

    /**
     * Represents the 'Notification Alert Volume' notification option type.
     */
    NOTIFICATION_VOLUME("Notification Alert Volume"),

    /**
     * Represents the 'Add Reminder Time' notification option type.
     */
    ADD_REMINDER_TIME("Add time"),

    /**
     * Represents the 'Remove Reminder Time' notification option type.
     */
    REMOVE_REMINDER_TIME("Remove"),
    /**
     * Represents the 'Email Notification' notification option type.
     */
    EMAIL_NOTIFICATION("Email Notification"),
    /**
     * Represents the 'App Notification' notification option type.
     */
    APP_NOTIFICATION("App Notification"),
    /**
     * Represents the 'Sms Notification' notification option type.
     */
    SMS_NOTIFICATION("Sms Notification"),
    /**
     * Represents the 'Web Notification' notification option type.
     */
    WEB_NOTIFICATION("Web Notification");


    /**
     * This is a human-readable label that can differ from the constant name, e.g.
     * ADD_REMINDER_TIME is "Add time" and REMOVE_REMINDER_TIME is "Remove".
     */
    private final String value;
    private NotificationOptionType(String value) {
        this.value = value;
    }

    /**
     * Returns the label given to the constant. Declaration order, not this label, sets ordinal()
     * and values() order, so reordering constants changes both.
     */
    public final String getValue() {
        return this.value;
    }
}
