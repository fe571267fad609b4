package danmaku

/**
 * A danmaku's place on the player's timeline and its look: shown at [timeMs] for [duration] ms
 * (0 takes the lane's own duration), in [mode] (4 bottom, 5 top, 7 to 9 positioned, any other
 * scrolls), [color] as ARGB and [textSize] on the 25-point reference scale.
 */
open class TimedItem {
    var color: Int = -1
    var timeMs: Long = 0L
    var duration: Long = 0L
    var mode: Int = 1
    var textSize: Float = 25f
}
