/*
 * Pairs a task id with a FailureModel reason; both are exposed through getters only.
 */
package com.norvatra.doctor.bean;

public final class MilaDorFailure {
    private String taskId;
    private FailureModel reason;

    
    public final FailureModel getReason() {
        return reason;
    }

    
    public final String getTaskId() {
        return taskId;
    }
}
