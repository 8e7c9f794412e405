/*
 * Names the unassigned task and the username returned with it; both are read-only here.
 */
package com.norvatra.doctor.bean;

public final class UnAssignSuccess {

    private String taskId;

    private String username;

    public final String getTaskId() {
        return taskId;
    }

    public final String getUsername() {
        return username;
    }
}
