package app.danmaku2

/** A hard sync parked until the view attaches. */
data class DeferredSync(val reason: SyncReason)
