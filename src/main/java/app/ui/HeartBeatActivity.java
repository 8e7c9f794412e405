/*
 * Forwards every user interaction in the activity to the shared heartbeat emitter, when one
 * exists, and logs it under a fixed tag.
 */
package app.ui;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.core.HeartBeatEmitter;

public class HeartBeatActivity extends AppCompatActivity {

    private final String tag = "HeartBeatEmitActivity";

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        HeartBeatEmitter emitter = HeartBeatEmitter.factory.getInstance();
        if (emitter != null) {
            emitter.onUserInteraction();
        }
        Log.d(tag, "User Interaction Received");

    }
}
