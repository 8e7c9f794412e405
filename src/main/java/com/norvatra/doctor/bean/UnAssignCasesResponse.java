/*
 * Lists failed and succeeded unassign entries plus a boxed success count, which is null when
 * absent; nothing ties the count to the success array's length.
 */
package com.norvatra.doctor.bean;

public final class UnAssignCasesResponse {

    private UnAssignFailure[] failed;

    private UnAssignSuccess[] success;

    private Integer successCount;

    public final UnAssignFailure[] getFailed() {
        return failed;
    }

    public final UnAssignSuccess[] getSuccess() {
        return success;
    }

    public final Integer getSuccessCount() {
        return successCount;
    }


}
