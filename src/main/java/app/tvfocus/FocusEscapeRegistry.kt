package app.tvfocus

/**
 * Escape targets registered by key. nextOrder numbers the registrations, and activeKey names the
 * entry in use, if any.
 */
class FocusEscapeRegistry {
    var nextOrder: Long = 0L
    val targets: MutableMap<String, TvFocusEscapeTargetEntry> = LinkedHashMap()
    var activeKey: String? = null
}
