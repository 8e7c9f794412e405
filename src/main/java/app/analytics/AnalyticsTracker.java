/*
 * Logs Firebase Analytics events, adding the current account's domain id and username and, if the
 * given bundle holds a Lead under "leadName", its name. The FirebaseAnalytics handle lives in a
 * static field set by setAnalytics; until it is set, logEvent builds its parameters and then drops
 * every event.
 */
package app.analytics;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;

import app.account.Account;
import app.account.AccountRepository;
import ecg.Lead;

public final class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    private static FirebaseAnalytics analytics;

    private AnalyticsTracker() {
    }

    /**
     * Bit 1 of i nulls str and bit 2 nulls bundle; logEventWithoutParams passes 2, which keeps the
     * name and drops the bundle.
     */
    public static /* synthetic */ void logEventWithDefaults$default(AnalyticsTracker analyticsTracker, String str, Bundle bundle, int i, Object obj) {
        analyticsTracker.logEvent((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : bundle);
    }

    /**
     * Only "leadName" is read from eventData; its other entries are not forwarded.
     */
    public final void logEvent(String eventName, Bundle eventData) {
        Bundle params = new Bundle();
        String crmId = "";
        String doctorId = "";
        // With no account both ids stay empty strings, and those empty strings are still sent.
        Account account = AccountRepository.Companion.getInstance().getCurrentAccount();
        if (account != null) {
            crmId = account.getUserData().getDomainId();
            doctorId = account.getUserData().getUsername();
        }
        Lead lead = null;
        if (eventData != null) {
            Serializable serializable;
            // Before API 33 a value that is not a Lead becomes null instead of failing the cast.
            if (Build.VERSION.SDK_INT >= 33) {
                serializable = eventData.getSerializable("leadName", Lead.class);
            } else {
                Serializable serializable2 = eventData.getSerializable("leadName");
                if (!(serializable2 instanceof Lead)) {
                    serializable2 = null;
                }
                Serializable serializable3 = serializable2;
                serializable = (Lead) serializable3;
            }
            lead = (Lead) serializable;
        }
        String leadName = lead == null ? null : lead.name();
        params.putString("domain_id", crmId);
        params.putString("user_id", doctorId);
        boolean hasLeadName = false;
        // A null or empty lead name leaves lead_name out entirely.
        if (leadName != null && (leadName.length() > 0)) {
            hasLeadName = true;
        }
        if (hasLeadName) {
            params.putString("lead_name", leadName);
        }
        if (eventName != null) {
            FirebaseAnalytics firebaseAnalytics = analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, params);
            }
        }
    }

    /**
     * A null name is ignored before it reaches logEvent.
     */
    public static void logEventWithoutParams(String eventName) {
        if (eventName != null) {
            logEventWithDefaults$default(INSTANCE, eventName, null, 2, null);
        }
    }

    public final void setAnalytics(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }
}
