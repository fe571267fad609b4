package app.danmaku2

/** Why the danmaku view is hard-synced: its items, config, attachment, size, play state or a jump in position. */
enum class SyncReason {
    PayloadChanged,
    ConfigChanged,
    ViewAttached,
    ViewportReady,
    ViewportChanged,
    PlayStateChanged,
    PositionDiscontinuity,
}
