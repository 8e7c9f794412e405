/*
 * Logs every lifecycle callback of the owner it observes and drives a heartbeat session from two
 * of them. On resume, when the stored access token is not blank, it creates and starts a heartbeat
 * session for the API base URL and that token, then asks the authentication manager to run its
 * resume check. On stop it looks up the session for the same base URL and the current token and
 * stops it.
 */
package com.norvatra.doctor;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.account.AccountRepository;

import app.core.UrlConfig;

import app.securitylock.UserAuthenticationManager;

import app.heartbeat.HeartBeatSession;

import kotlin.text.StringsKt;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {

    private final String tag = "AppLifecycleObserver";

    /**
     * The API base URL is the key passed to both create and getSession, so resume and stop
     * identify the session with the same value.
     */
    private String getSessionKey() {
        return UrlConfig.INSTANCE.getApiBaseUrl();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);

        // User came to foreground
        Log.d(tag, "onResume");
        String token = AccountRepository.getInstance().getAccessToken();
        // A null or blank token, such as "" or "   ", skips both the heartbeat and the resume
        // check.
        if (token != null) {
            if (!StringsKt.isBlank(token)) {
                HeartBeatSession session = HeartBeatSession.Companion.create(getSessionKey(), token);
                // A null session skips only start; the authentication check below still runs.
                if (session != null) {
                    session.start();
                }
                UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
                if (manager != null) {
                    manager.checkOnResume();
                }
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Log.d(tag, "onDestroy");
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        Log.d(tag, "onCreate");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        Log.d(tag, "onPause");
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        Log.d(tag, "onStart");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        Log.d(tag, "onStop");
        String token = AccountRepository.getInstance().getAccessToken();
        if (token != null) {
            if (!StringsKt.isBlank(token)) {
                // Looked up with getSession rather than create, using the token read at stop time;
                // a null result skips stop.
                HeartBeatSession session = HeartBeatSession.Companion.getSession(getSessionKey(), token);
                if (session != null) {
                    session.stop();
                }
            }
        }
    }
}
