/*
 * Carries a note and task ids for an unassign request; both references are final, but the array is
 * kept as passed, not copied.
 */
package com.norvatra.doctor.bean;

public final class UnAssignCases {

    private final String notes;

    private final String[] taskIds;

    public UnAssignCases(String notes, String[] taskIds) {
        this.notes = notes;
        this.taskIds = taskIds;
    }

    public final String getNotes() {
        return notes;
    }

    public final String[] getTaskIds() {
        return taskIds;
    }

}
