/*
 * The stages a socket connection can pass through.
 */
package app.socket2

enum class ConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    ERROR
}
