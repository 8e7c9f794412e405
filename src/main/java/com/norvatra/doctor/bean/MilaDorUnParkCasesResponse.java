/*
 * Holds an unpark result as two arrays: failure records, each with a task id and reason, and a
 * list of success strings.
 */
package com.norvatra.doctor.bean;

public final class MilaDorUnParkCasesResponse {
    private MilaDorFailure[] failed;
    private String[] success;

    
    public final MilaDorFailure[] getFailed() {
        return failed;
    }

    
    public final String[] getSuccess() {
        return success;
    }
}
