package app.tvfocus

/**
 * Focus-return targets registered by key, and the capture waiting to be restored, if any.
 */
class FocusReturnRegistry {
    val targets: MutableMap<String, TvFocusReturnTargetEntry> = LinkedHashMap()
    var pendingCapture: TvFocusReturnCapture? = null
}
