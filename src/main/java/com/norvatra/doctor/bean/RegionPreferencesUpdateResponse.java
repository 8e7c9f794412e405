/*
 * Reads back the outcome of a region-preference update as three strings. The status and error
 * codes are text, not numbers, and nothing here sets them.
 */
package com.norvatra.doctor.bean;

public final class RegionPreferencesUpdateResponse {

    private String errorCode;

    private String message;

    private String statusCode;

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getMessage() {
        return message;
    }

    public final String getStatusCode() {
        return statusCode;
    }
}
