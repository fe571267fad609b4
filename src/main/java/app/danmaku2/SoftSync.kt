package app.danmaku2

/** An update that needs no hard sync: only the position moved, or playback paused. */
enum class SoftSync {
    POSITION,
    PLAY_STATE,
}
