package danmaku

/**
 * A positioned danmaku: its text moves from (startX, startY) to (endX, endY) over duration ms
 * from time, with the given easing and rotations.
 */
data class AdvancedDanmaku(
    val id: String,
    val text: String,
    val time: Long,
    val duration: Long,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val fontSize: Float,
    val color: Int,
    val easing: String,
    val rotationZ: Float,
    val rotationY: Float,
)
