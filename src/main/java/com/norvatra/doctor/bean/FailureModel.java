package com.norvatra.doctor.bean;

/**
 * Read-only holder for an error code and a message string, with getters only.
 */
public final class FailureModel {
    private String errorCode;
    private String message;

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getMessage() {
        return this.message;
    }
}
