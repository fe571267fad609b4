package app.danmaku2

/** A hard sync parked until the view has a size. */
data class ViewportWait(val reason: SyncReason)
