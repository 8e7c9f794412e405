/*
 * Four nullable Boolean switches (sms, web, email, app) with setters. isEqual compares them
 * pairwise and is used by the notification preference types to compare their nested categories.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationCategories {
    private Boolean sms;
    private Boolean web;
    private Boolean email;
    private Boolean app;

    public NotificationCategories() {
        // Mask 15 defaults all four switches to null.
        this(null, null, null, null, 15, null);
    }

    public NotificationCategories(Boolean bool, Boolean bool2, Boolean bool3, Boolean bool4) {
        sms = bool;
        web = bool2;
        email = bool3;
        app = bool4;
    }

    public NotificationCategories(Boolean bool, Boolean bool2, Boolean bool3, Boolean bool4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : bool, (i & 2) != 0 ? null : bool2, (i & 4) != 0 ? null : bool3, (i & 8) != 0 ? null : bool4);
    }

    
    public final Boolean getApp() {
        return app;
    }

    
    public final Boolean getEmail() {
        return email;
    }

    
    public final Boolean getSms() {
        return sms;
    }

    
    public final Boolean getWeb() {
        return web;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so a null argument is compared as if all its
     * fields were null. For example, new NotificationCategories().isEqual(null) is true, while sms
     * = true against a null argument is false. The checks short-circuit in the order sms, web,
     * email, app.
     */
    public final boolean isEqual(NotificationCategories notificationCategories) {
        Boolean bool = null;
        if (Intrinsics.areEqual(sms, notificationCategories != null ? notificationCategories.sms : null) && Intrinsics.areEqual(web, notificationCategories != null ? notificationCategories.web : null) && Intrinsics.areEqual(email, notificationCategories != null ? notificationCategories.email : null)) {
            if (notificationCategories != null) {
                bool = notificationCategories.app;
            }
            return Intrinsics.areEqual(app, bool);
        }
        return false;
    }

    public final void setApp(Boolean bool) {
        app = bool;
    }

    public final void setEmail(Boolean bool) {
        email = bool;
    }

    public final void setSms(Boolean bool) {
        sms = bool;
    }

    public final void setWeb(Boolean bool) {
        web = bool;
    }
}
