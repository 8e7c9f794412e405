/*
 * Immutable holder of an enable flag and an AssignmentUsers array. The array reference is kept as
 * passed, so a null or later edits show through getUsers.
 */
package com.norvatra.doctor.bean;

public final class Assignment {
    private final boolean enable;
    private final AssignmentUsers[] users;

    public Assignment(boolean enable, AssignmentUsers[] assignedToUsersArr) {
        this.enable = enable;
        users = assignedToUsersArr;
    }

    public final boolean getEnable() {
        return enable;
    }

    public final AssignmentUsers[] getUsers() {
        return users;
    }
}
