package com.norvatra.doctor.bean;

/**
 * Read-only holder for an array of Doctor records, with no setter here.
 */
public final class DoctorListModel {
    private Doctor[] users;

    public final Doctor[] getUsers() {
        return this.users;
    }
}
