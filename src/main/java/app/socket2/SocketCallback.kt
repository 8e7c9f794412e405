package app.socket2

/**
 * What a [SocketClient] reports to its owner: the connection and the user's active state as the
 * session server sees it.
 */
interface SocketCallback {
    fun onConnected()

    fun onDisconnected()

    /** The server's `userInactive` event: the state of the user whose session id is [token]. */
    fun onUserState(username: String, token: String, isActive: Boolean)

    /** The answer to [SocketClient.checkUserActive]. */
    fun onUserActive(isActive: Boolean)
}
