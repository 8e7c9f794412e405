// Stand-in for com.google.firebase:firebase-analytics (FirebaseAnalytics), which no registry here
// serves. Only the member the app calls; each event is recorded in the log (tag FirebaseAnalytics).
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public FirebaseAnalytics() {
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
