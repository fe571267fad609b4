package app.detail

/**
 * Where the live danmaku connection stands.
 */
enum class LiveConnectionState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    FAILED,
    CLOSED,
}
