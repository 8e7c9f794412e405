/*
 * Pairs a task id with the FailureModel giving its failure reason; both may be null.
 */
package com.norvatra.doctor.bean;

public final class AssignFailure {
    private FailureModel reason;
    private String taskId;

    public final FailureModel getReason() {
        return reason;
    }

    public final String getTaskId() {
        return taskId;
    }
}
