package engine

/** The scrolling lanes: how long a danmaku takes to cross, lane height and lane count. */
class SpeedConfig(val notifier: EngineSettings) {
    var durationMs: Long = 8_000L
    var lineHeight: Float = 54f
    var maxLines: Int = 4
}
