package com.norvatra.doctor.bean;

/**
 * Read-only holder for an error code, a message and a status code, all strings. The class has only
 * getters.
 */
public final class DiagnoseResponse {
    private String errorCode;
    private String message;
    private String statusCode;

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }
}
