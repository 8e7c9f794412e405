/*
 * Holds the error code, message and status code strings returned from a notification preferences
 * update, readable through getters only.
 */
package com.norvatra.doctor.bean;

public final class NotificationPreferencesUpdateResponse {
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
