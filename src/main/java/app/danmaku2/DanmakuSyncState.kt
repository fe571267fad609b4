package app.danmaku2

/**
 * What the danmaku view was last hard-synced with, and a reason waiting for the view to attach or
 * be laid out. The MIN values mark "never synced".
 */
class DanmakuSyncState {
    var lastPayloadKey: Long = Long.MIN_VALUE
    var lastConfigKey: Long = Long.MIN_VALUE
    var lastAttachStamp: Int = Int.MIN_VALUE
    var lastWidth: Int = 0
    var lastHeight: Int = 0
    var lastPositionMs: Long = 0L
    var lastPlaying: Boolean = false
    var pendingReason: SyncReason? = null
    var awaitingAttach: Boolean = false
}
