/*
 * Declares callbacks for an option's enabled flag, a schedule change from one option type to
 * another, a title change and a reset.
 */
package app.notification;

public interface NotificationOptionListener {

    void onOptionEnabledChanged(NotificationOptionType option, boolean enabled);

    void onScheduleChanged(NotificationOptionType oldSchedule, NotificationOptionType newSchedule,
                           boolean scheduleEnabled);

    void onTitleChanged(String newTitle);

    void onReset();
}
