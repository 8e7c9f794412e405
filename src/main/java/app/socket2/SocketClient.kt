/*
 * Wraps one socket.io client connection that reports connection changes and user-state events to a
 * SocketCallback and emits heartbeat and query events carrying the auth token. The socket is built
 * once in init; if building it throws, socket stays null and every later call does nothing beyond
 * updating state or logging. connect registers the listeners and reopens the connection, the
 * listeners keep state current for isConnected and isConnecting, and disconnect closes the
 * connection and drops the custom-event listeners. The two query methods receive their answers
 * through socket.io acknowledgements.
 */
package app.socket2

import android.util.Log
import org.json.JSONObject

class SocketClient(
    hostName: String,
    path: String,
    query: String,
    private val authToken: String,
    private val callback: SocketCallback
) {

    /**
     * Each value is the event name sent on the wire. Only EVENT_USER_STATE_UPDATE is listened for;
     * the other three are emitted.
     */
    enum class EventType(val value: String) {
        EVENT_USER_STATE_UPDATE("userInactive"),
        EVENT_CHECK_USER_ACTIVE("userActiveCheck"),
        EVENT_HEARTBEAT("clickEventEmiter"),
        EVENT_CHECK_CASES_ASSIGNED("checkAssigned")
    }

    /**
     * Written by connect and by the connect, disconnect and error listeners, and read by
     * isConnected and isConnecting.
     */
    private var state = ConnectionState.NOT_CONNECTED
    private var socket: io.socket.client.Socket? = null

    init {
        try {
            // b holds the socket path, p the query string
            val options = io.socket.client.IO.Options().apply {
                this.path = path
                this.query = query
            }
            socket = io.socket.client.IO.socket(hostName, options)
        } catch (e: Exception) {
            Log.e("SOCKET IO LIB", "${e}.localizedMessage")
        }
    }

    private val connectListener = io.socket.emitter.Emitter.Listener {
        state = ConnectionState.CONNECTED
        callback.onConnected()
        Log.d("SOCKET IO LIB", "Socket connected, Id: ${socket?.id()}")
    }

    private val disconnectListener = io.socket.emitter.Emitter.Listener {
        state = ConnectionState.DISCONNECTED
        Log.d("SOCKET IO LIB", "Socket disconnected")
    }

    /**
     * Inspects the first event argument: an EngineIOException adds its cause and code to the log,
     * and any other value gets a fixed message. The callback is not told about the error.
     */
    private val connectErrorListener = io.socket.emitter.Emitter.Listener {
        state = ConnectionState.ERROR
        val message = when (val error = it[0]) {
            is io.socket.engineio.client.EngineIOException -> "${error} cause: ${error.cause} code: ${error.code}"
            else -> "Socket connection error"
        }
        Log.e("SOCKET IO LIB", message)
    }

    private val userStateListener = io.socket.emitter.Emitter.Listener {
        // Payloads that are not a JSONObject are ignored. Missing keys become an empty string or
        // false through the opt getters, so the callback still fires with those defaults.
        val data = it[0] as? JSONObject ?: return@Listener
        val username = data.optString("username")
        val token = data.optString("sessionId")
        val isActive = data.optBoolean("isActive")

        Log.d("SOCKET IO LIB", "User token: $token is ${if (isActive) "active" else "inactive"}")
        callback.onUserState(username, token, isActive)
    }

    fun connect() {
        state = ConnectionState.CONNECTING
        Log.d("SOCKET IO LIB", state.name)
        // Each listener is removed before being added, so repeated connect calls leave exactly one
        // copy registered per event.
        socket?.off("connect", connectListener)?.on("connect", connectListener)
        socket?.off("connect_error", connectErrorListener)?.on("connect_error", connectErrorListener)
        socket?.off("disconnect", disconnectListener)?.on("disconnect", disconnectListener)
        socket?.off(EventType.EVENT_USER_STATE_UPDATE.value, userStateListener)?.on(EventType.EVENT_USER_STATE_UPDATE.value, userStateListener)
        // drop any previous connection before opening a new one
        socket?.disconnect()
        socket?.connect()
    }

    fun disconnect() {
        socket?.apply {
            disconnect()
            // off with only an event name removes all of that event's listeners. The connect,
            // connect_error and disconnect listeners stay registered until the next connect
            // replaces them.
            off(EventType.EVENT_USER_STATE_UPDATE.value)
            off(EventType.EVENT_CHECK_USER_ACTIVE.value)
            off(EventType.EVENT_HEARTBEAT.value)
            off(EventType.EVENT_CHECK_CASES_ASSIGNED.value)
            // onDisconnected is called only when a socket exists, right after the disconnect
            // request rather than from disconnectListener.
            callback.onDisconnected()
        }
    }

    fun isConnected(): Boolean = state == ConnectionState.CONNECTED

    fun isConnecting(): Boolean = state == ConnectionState.CONNECTING

    fun sendHeartbeat() {
        val json = JSONObject().put("viewerId", authToken)
        socket?.emit(EventType.EVENT_HEARTBEAT.value, json)
        Log.d("SOCKET IO LIB", "HeartBeat emitted")

    }


    fun checkUserActive() {
        val json = JSONObject().put("token", authToken)
        // The answer arrives in the acknowledgement. getBoolean throws a JSONException if isActive
        // is missing, so the callback is not reached in that case.
        socket?.emit(EventType.EVENT_CHECK_USER_ACTIVE.value, json, io.socket.client.Ack {
            val data = it[0] as? JSONObject ?: return@Ack
            val isActive = data.getBoolean("isActive")
            Log.d("SOCKET IO LIB", "Current user state is ${if (isActive) "active" else "inactive"}")
            callback.onUserActive(isActive)
        })
    }

    /**
     * Unlike checkUserActive, this delivers its result to the passed lambda instead of the
     * SocketCallback. The lambda is not called when the socket is null or the acknowledgement
     * carries no JSONObject.
     */
    fun checkCasesAssigned(onCheckResult: (Boolean) -> Unit)  {
        val json = JSONObject().put("token", authToken)
        socket?.emit(EventType.EVENT_CHECK_CASES_ASSIGNED.value, json, io.socket.client.Ack {
            val data = it[0] as? JSONObject ?: return@Ack

            val isAssigned = data.getBoolean("isAssigned")
            Log.d("SOCKET IO LIB", "Cases ${if (isAssigned) "assigned" else "not assigned"}")
            onCheckResult(isAssigned)
        })
    }



}
