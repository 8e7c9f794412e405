/*
 * Wraps a single UserNotificationDetails value. The wrapper can make an independent copy of itself
 * through a Gson JSON round trip and compare itself with another by delegating to
 * UserNotificationDetails.isEqual.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.Gson;

public final class NotificationPreferences {
    private final UserNotificationDetails userNotificationDetails;

    public NotificationPreferences() {
        // Mask 1 defaults the details to null.
        this(null, 1, null);
    }

    public NotificationPreferences(UserNotificationDetails userNotificationDetails) {
        this.userNotificationDetails = userNotificationDetails;
    }

    public NotificationPreferences(UserNotificationDetails userNotificationDetails, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : userNotificationDetails);
    }

    /**
     * Serializes this object to JSON and parses it back, so the copy shares no mutable nested
     * objects with the original. Only what Gson serializes survives; a fresh Gson instance is
     * built for each step.
     */
    public final NotificationPreferences deepCopy() {
        String json = new Gson().toJson(this);
        Object fromJson = new Gson().fromJson(json, NotificationPreferences.class);
        // Throws if Gson returns null for the JSON, so callers always receive a non-null copy.
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(json, No…nPreferences::class.java)");
        return (NotificationPreferences) fromJson;
    }

    
    public final UserNotificationDetails getUserNotificationDetails() {
        return userNotificationDetails;
    }

    public final boolean isEqual(NotificationPreferences notificationPreferences) {
        UserNotificationDetails userNotificationDetails = this.userNotificationDetails;
        // Returns false when this side has no details. Otherwise a null argument passes null
        // through to UserNotificationDetails.isEqual.
        return userNotificationDetails != null && userNotificationDetails.isEqual(notificationPreferences != null ? notificationPreferences.userNotificationDetails : null);
    }
}
