/*
 * Pairs a task id with its failure reason; there are no setters, so both stay null unless filled
 * by reflection.
 */
package com.norvatra.doctor.bean;

public final class ReadUnReadCasesFailure {

    private FailureModel reason;

    private String taskId;

    public final FailureModel getReason() {
        return reason;
    }

    public final String getTaskId() {
        return taskId;
    }
}
