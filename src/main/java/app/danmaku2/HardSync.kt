package app.danmaku2

/** Reloads the view's items and config and restarts its timeline at the position. */
data class HardSync(val reason: SyncReason)
