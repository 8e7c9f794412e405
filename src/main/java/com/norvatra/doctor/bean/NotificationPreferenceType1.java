/*
 * Notification preference with an enabled switch, a criticalOnly switch and a
 * NotificationCategories set, all nullable and mutable through setters. isEqual compares the two
 * switches directly, then delegates to NotificationCategories.isEqual for the nested set. An
 * instance whose categories are null never compares equal to anything.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationPreferenceType1 {
    private Boolean enabled;
    private Boolean criticalOnly;
    private NotificationCategories notifications;

    public NotificationPreferenceType1() {
        // Mask 7 (1 | 2 | 4) defaults all three fields to null.
        this(null, null, null, 7, null);
    }

    public NotificationPreferenceType1(Boolean bool, Boolean bool2, NotificationCategories notificationCategories) {
        enabled = bool;
        criticalOnly = bool2;
        notifications = notificationCategories;
    }

    /**
     * Bit 1 nulls enabled, bit 2 nulls criticalOnly, and bit 4 nulls notifications.
     */
    public NotificationPreferenceType1(Boolean bool, Boolean bool2, NotificationCategories notificationCategories, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : bool, (i & 2) != 0 ? null : bool2, (i & 4) != 0 ? null : notificationCategories);
    }

    
    public final Boolean getCriticalOnly() {
        return criticalOnly;
    }

    
    public final Boolean getEnabled() {
        return enabled;
    }

    
    public final NotificationCategories getNotifications() {
        return notifications;
    }

    /**
     * Intrinsics enabled, then criticalOnly, then the nested categories. It returns false whenever
     * this object's notifications is null, even when the other's is null too. A null argument is
     * compared as if its fields were null.
     */
    public final boolean isEqual(NotificationPreferenceType1 notificationPreferenceType1) {
        Boolean bool = null;
        if (Intrinsics.areEqual(enabled, notificationPreferenceType1 != null ? notificationPreferenceType1.enabled : null)) {
            if (notificationPreferenceType1 != null) {
                bool = notificationPreferenceType1.criticalOnly;
            }
            if (Intrinsics.areEqual(criticalOnly, bool)) {
                NotificationCategories notificationCategories = notifications;
                // The null check on this side comes first. Without it, the call would throw on a
                // null field instead of returning false.
                return notificationCategories != null && notificationCategories.isEqual(notificationPreferenceType1 != null ? notificationPreferenceType1.notifications : null);
            }
        }
        return false;
    }

    public final void setCriticalOnly(Boolean bool) {
        criticalOnly = bool;
    }

    public final void setEnabled(Boolean bool) {
        enabled = bool;
    }

    public final void setNotifications(NotificationCategories notificationCategories) {
        notifications = notificationCategories;
    }
}
