/*
 * Splits a case-assignment result into failed and successful entries. Both arrays start null and
 * have no setters.
 */
package com.norvatra.doctor.bean;

public final class AssignCasesResponse {
    private AssignFailure[] failed;
    private AssignSuccess[] success;

    public final AssignFailure[] getFailed() {
        return failed;
    }

    public final AssignSuccess[] getSuccess() {
        return success;
    }
}
