/*
 * Maps the everyday, weekdays and custom-day schedule choices, plus the start and end time edits,
 * to strings; SCHEDULED_CUSTOMS_DAYS returns notification_schedule_custom.
 */
package app.analytics;

public enum ScheduleEvent {
    SCHEDULED_EVERYDAY("notification_schedule_everyday"),
    SCHEDULED_WEEKDAYS("notification_schedule_weekdays"),
    SCHEDULED_CUSTOMS_DAYS("notification_schedule_custom"),
    SCHEDULED_START_TIME_EDITED("notification_schedule_start_time_edit"),
    SCHEDULED_END_TIME_EDITED("notification_schedule_end_time_edit");

    private final String value;

    ScheduleEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
