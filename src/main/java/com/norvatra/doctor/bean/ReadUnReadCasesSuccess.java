/*
 * Pairs a task id with a plain-text reason for one succeeded entry; nothing here sets either
 * field.
 */
package com.norvatra.doctor.bean;

public final class ReadUnReadCasesSuccess {

    private String reason;

    private String taskId;

    public final String getReason() {
        return reason;
    }

    public final String getTaskId() {
        return taskId;
    }
}
