/*
 * Wraps the task ids for one read/unread request; the array is stored and returned as passed, not
 * copied.
 */
package com.norvatra.doctor.bean;

public final class ReadUnReadCases {

    private final String[] taskIds;

    public ReadUnReadCases(String[] taskIds) {
        this.taskIds = taskIds;
    }

    public final String[] getTaskIds() {
        return taskIds;
    }
}
