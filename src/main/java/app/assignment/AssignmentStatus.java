/*
 * Three assignment states, with no data or behaviour attached.
 */
package app.assignment;

public enum AssignmentStatus {
    SELF_ASSIGNED,
    ASSIGNED_TO_OTHERS,
    UNASSIGNED
}
