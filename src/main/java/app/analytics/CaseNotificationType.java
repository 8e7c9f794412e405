/*
 * Six plain constants naming case notification kinds; unlike the other enums here, no string is
 * attached.
 */
package app.analytics;

public enum CaseNotificationType {
    CASE_ARRIVAL,
    CASE_ASSIGNED,
    CASE_UNASSIGNED,
    CASE_REMINDER,
    CASE_SKIPPED,
    CASE_TIMEDOUT
}
