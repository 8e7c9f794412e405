package app.heartbeat

import android.util.Log
import app.core.UrlConfig
import app.socket2.SocketCallback
import app.socket2.SocketClient
import com.norvatra.doctor.DoctorApplication

/**
 * The user's session on the Socket.IO session server: one per API base URL and access token.
 * While started it carries the activity heartbeats, and the server's user-state changes reach
 * DoctorApplication through it.
 */
class HeartBeatSession private constructor(baseUrl: String, private val token: String) : SocketCallback {

    private val client = SocketClient(UrlConfig.sessionServerUrl, "/socket.io", "token=$token", token, this)

    /** Connects unless already connected or connecting. */
    fun start() {
        current = this
        if (!client.isConnected() && !client.isConnecting()) {
            client.connect()
        }
    }

    fun stop() {
        if (current === this) current = null
        client.disconnect()
    }

    fun isConnected(): Boolean = client.isConnected()

    fun sendHeartbeat() {
        client.sendHeartbeat()
    }

    /** Asks the server whether the user is active; the answer arrives in [onUserActive]. */
    fun status() {
        start()
        client.checkUserActive()
    }

    /** Asks the server whether cases are assigned to the user. */
    fun checkStatus(onResult: (Boolean) -> Unit) {
        start()
        client.checkCasesAssigned(onResult)
    }

    override fun onConnected() {
        Log.d(TAG, "Session connected")
    }

    override fun onDisconnected() {
        Log.d(TAG, "Session disconnected")
    }

    override fun onUserState(username: String, token: String, isActive: Boolean) {
        DoctorApplication.instance?.updateStateForUser(username, token, isActive)
    }

    override fun onUserActive(isActive: Boolean) {
        DoctorApplication.instance?.setUserActive(isActive)
    }

    companion object {
        private const val TAG = "HeartBeatSession"
        private val sessions = HashMap<Pair<String, String>, HeartBeatSession>()

        @Volatile
        private var current: HeartBeatSession? = null

        /** The session of [baseUrl] and [token], created (not started) if there is none. */
        @JvmStatic
        @Synchronized
        fun create(baseUrl: String, token: String): HeartBeatSession =
            sessions.getOrPut(baseUrl to token) { HeartBeatSession(baseUrl, token) }

        /** The session of [baseUrl] and [token] if one was created. */
        @JvmStatic
        @Synchronized
        fun getSession(baseUrl: String, token: String): HeartBeatSession? = sessions[baseUrl to token]

        /** The session started last and not stopped since. */
        @JvmStatic
        fun current(): HeartBeatSession? = current
    }
}
