/*
 * Pairs a task id with a username for one successful assignment; both fields start null.
 */
package com.norvatra.doctor.bean;

public final class AssignSuccess {
    private String taskId;
    private String username;

    public final String getTaskId() {
        return taskId;
    }

    public final String getUsername() {
        return username;
    }
}
