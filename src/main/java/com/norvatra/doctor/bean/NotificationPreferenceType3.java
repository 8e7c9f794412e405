/*
 * Notification preference with an enabled switch, an array of time strings and a
 * NotificationCategories set, all mutable through setters. isEqual compares the switch, then the
 * time array element by element, then delegates to NotificationCategories.isEqual. An instance
 * with null categories never compares equal.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class NotificationPreferenceType3 {
    private Boolean enabled;
    private String[] time;
    private NotificationCategories notifications;

    public NotificationPreferenceType3() {
        // Mask 7 defaults enabled, time and notifications to null.
        this(null, null, null, 7, null);
    }

    public NotificationPreferenceType3(Boolean bool, String[] strArr, NotificationCategories notificationCategories) {
        enabled = bool;
        time = strArr;
        notifications = notificationCategories;
    }

    public NotificationPreferenceType3(Boolean bool, String[] strArr, NotificationCategories notificationCategories, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : bool, (i & 2) != 0 ? null : strArr, (i & 4) != 0 ? null : notificationCategories);
    }

    
    public final Boolean getEnabled() {
        return enabled;
    }

    
    public final NotificationCategories getNotifications() {
        return notifications;
    }

    
    public final String[] getTime() {
        return time;
    }

    public final boolean isEqual(NotificationPreferenceType3 notificationPreferenceType3) {
        // Arrays.equals compares element by element in order, so {"a","b"} and {"b","a"} differ.
        // Two null arrays are equal, but a null array and an empty array are not.
        if (Intrinsics.areEqual(enabled, notificationPreferenceType3 != null ? notificationPreferenceType3.enabled : null) && Arrays.equals(time, notificationPreferenceType3 != null ? notificationPreferenceType3.time : null)) {
            NotificationCategories notificationCategories = notifications;
            // Comparing with a null argument reaches this point only when enabled and time are
            // both null here. It still returns false if this side's notifications is null.
            return notificationCategories != null && notificationCategories.isEqual(notificationPreferenceType3 != null ? notificationPreferenceType3.notifications : null);
        }
        return false;
    }

    public final void setEnabled(Boolean bool) {
        enabled = bool;
    }

    public final void setNotifications(NotificationCategories notificationCategories) {
        notifications = notificationCategories;
    }

    public final void setTime(String[] strArr) {
        time = strArr;
    }
}
