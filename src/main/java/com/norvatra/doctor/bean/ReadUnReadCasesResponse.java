/*
 * Splits a read/unread result into failed and succeeded entries. Either array is null if nothing
 * set it, so iterating without a check can throw.
 */
package com.norvatra.doctor.bean;

public final class ReadUnReadCasesResponse {

    private ReadUnReadCasesFailure[] failed;

    private ReadUnReadCasesSuccess[] success;

    public final ReadUnReadCasesFailure[] getFailed() {
        return failed;
    }

    public final ReadUnReadCasesSuccess[] getSuccess() {
        return success;
    }
}
