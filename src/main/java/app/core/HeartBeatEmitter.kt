package app.core

import android.os.SystemClock
import app.heartbeat.HeartBeatSession

/**
 * Turns the user's touches into heartbeats on the running session, at most one per
 * [INTERVAL_MS], so the session server knows the user is still at work.
 */
class HeartBeatEmitter private constructor() {

    private var lastSent = 0L

    fun onUserInteraction() {
        val now = SystemClock.elapsedRealtime()
        if (lastSent != 0L && now - lastSent < INTERVAL_MS) return
        val session = HeartBeatSession.current() ?: return
        lastSent = now
        session.sendHeartbeat()
    }

    companion object factory {
        private const val INTERVAL_MS = 10_000L
        private val instance = HeartBeatEmitter()

        fun getInstance(): HeartBeatEmitter? = instance
    }
}
