/*
 * Four request states as constants, with no fields or methods attached.
 */
package app.state;

public enum RequestStatus
{
    USER_INACTIVE,
    UNASSIGNED,
    SKIPPED,
    TIMEDOUT
}
