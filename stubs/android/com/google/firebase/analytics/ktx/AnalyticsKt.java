// Stand-in for com.google.firebase:firebase-analytics-ktx (the Firebase.analytics extension),
// which no registry here serves. It needs no FirebaseApp.
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsKt {
    private static FirebaseAnalytics analytics;

    private AnalyticsKt() {
    }

    public static synchronized FirebaseAnalytics getAnalytics(Firebase firebase) {
        if (analytics == null) {
            analytics = new FirebaseAnalytics();
        }
        return analytics;
    }
}
