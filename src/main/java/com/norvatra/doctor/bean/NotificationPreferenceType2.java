/*
 * Notification preference with only an enabled switch and a NotificationCategories set. isEqual
 * compares enabled, then delegates to NotificationCategories.isEqual for the categories.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationPreferenceType2 {
    private Boolean enabled;
    private NotificationCategories notifications;

    public NotificationPreferenceType2() {
        // Mask 3 (1 | 2) defaults both fields to null.
        this(null, null, 3, null);
    }

    public NotificationPreferenceType2(Boolean bool, NotificationCategories notificationCategories) {
        enabled = bool;
        notifications = notificationCategories;
    }

    public NotificationPreferenceType2(Boolean bool, NotificationCategories notificationCategories, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : bool, (i & 2) != 0 ? null : notificationCategories);
    }

    
    public final Boolean getEnabled() {
        return enabled;
    }

    
    public final NotificationCategories getNotifications() {
        return notifications;
    }

    /**
     * A null argument is compared as if its fields were null. Two null enabled values count as
     * equal under Intrinsics.areEqual.
     */
    public final boolean isEqual(NotificationPreferenceType2 notificationPreferenceType2) {
        if (Intrinsics.areEqual(enabled, notificationPreferenceType2 != null ? notificationPreferenceType2.enabled : null)) {
            NotificationCategories notificationCategories = notifications;
            // The result is false whenever this object's notifications is null, even if the
            // other's is null too. So comparing two default-constructed instances gives false.
            return notificationCategories != null && notificationCategories.isEqual(notificationPreferenceType2 != null ? notificationPreferenceType2.notifications : null);
        }
        return false;
    }

    public final void setEnabled(Boolean bool) {
        enabled = bool;
    }

    public final void setNotifications(NotificationCategories notificationCategories) {
        notifications = notificationCategories;
    }
}
