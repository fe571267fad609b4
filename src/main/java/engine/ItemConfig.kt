package engine

/**
 * Lanes of fixed (top or bottom) danmaku: lane height and count, how long one stays
 * ([durationMs]) and how long it holds its lane before a newer one may take it ([intervalMs]).
 */
class ItemConfig(val notifier: EngineSettings) {
    var lineHeight: Float = 54f
    var maxLines: Int = 4
    var intervalMs: Long = 4_000L
    var durationMs: Long = 4_000L
}
