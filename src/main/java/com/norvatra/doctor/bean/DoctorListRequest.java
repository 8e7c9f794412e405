package com.norvatra.doctor.bean;

/**
 * Carries an array of task ids that is set once in the constructor and never reassigned.
 */
public final class DoctorListRequest {
    private final String[] taskIds;

    public DoctorListRequest(String[] taskIds) {
        this.taskIds = taskIds;
    }

    public final String[] getTaskIds() {
        return this.taskIds;
    }
}
