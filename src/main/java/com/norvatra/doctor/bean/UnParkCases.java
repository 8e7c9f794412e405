/*
 * Wraps the task ids for one unpark request, keeping the array as passed rather than copying it.
 */
package com.norvatra.doctor.bean;

public final class UnParkCases {

    private final String[] taskIds;

    public UnParkCases(String[] taskIds) {
        this.taskIds = taskIds;
    }

    public final String[] getTaskIds() {
        return taskIds;
    }

}
