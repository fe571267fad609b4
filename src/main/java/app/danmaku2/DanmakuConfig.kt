package app.danmaku2

/**
 * How the danmaku layer draws, derived from the user's danmaku settings: [alpha] 0..1, [speed]
 * scales the crossing time (above 1 is slower), [textSize] in sp at the 25-point reference size,
 * [lineCount] lanes, stroke [strokeWidth] (drawn when [strokeEnabled]), [lineSpacing] scales
 * the lane height, [areaRatio] of the height holds lanes, [density] is the lane density's index,
 * [scale] the text scale against 42 and [fontWeight] in hundreds (6 and up draws bold).
 */
data class DanmakuConfig(
    val alpha: Float = 0.8f,
    val speed: Float = 1f,
    val textSize: Float = 20f,
    val lineCount: Int = 5,
    val strokeWidth: Float = 2f,
    val lineSpacing: Float = 1.35f,
    val areaRatio: Float = 0.5f,
    val density: Int = 1,
    val scale: Float = 20f / 42f,
    val fontWeight: Int = 4,
    val strokeEnabled: Boolean = true,
)
