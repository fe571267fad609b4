package app.paint

import android.graphics.Canvas
import android.graphics.Paint
import danmaku.TimedItem
import engine.EngineSettings

/**
 * One danmaku on screen: the item ([timer], null once recycled), its text, its text size and
 * measured width in px and where it stands. [spawnTime] is the timeline position (ms) at which it
 * was placed; [age] is how long (ms) it has stood in a fixed lane.
 */
class Bullet(var timer: TimedItem?, var text: String) {
    var x: Float = 0f
    var y: Float = 0f
    var width: Float = 0f
    var textSize: Float = 0f
    var spawnTime: Long = 0L
    var age: Long = 0L

    /** Danmaku placed at a set position would have an anchor; the lanes' ones have none. */
    val anchor: Any? get() = null
    val anchorValue: Int get() = 0

    /** Equal anchors draw in the order the danmaku were placed. */
    val focusValue: Long get() = spawnTime
    val pivotX: Float get() = x + width / 2f
    val pivotY: Float get() = y + textSize / 2f

    fun measure(config: EngineSettings) {
        fill.textSize = textSize
        fill.typeface = config.textStyle.typeface
        width = fill.measureText(text)
    }

    /** A waiting danmaku is measured again under the changed config. */
    fun onConfigChanged(config: EngineSettings) = measure(config)

    fun drawContent(canvas: Canvas, config: EngineSettings) {
        val style = config.textStyle
        val baseline = y + textSize
        if (style.strokeWidth > 0f) {
            stroke.textSize = textSize
            stroke.typeface = style.typeface
            stroke.strokeWidth = style.strokeWidth
            stroke.color = style.strokeColor
            stroke.alpha = config.alpha.alpha
            canvas.drawText(text, x, baseline, stroke)
        }
        fill.textSize = textSize
        fill.typeface = style.typeface
        fill.color = timer?.color ?: -1
        fill.alpha = config.alpha.alpha
        canvas.drawText(text, x, baseline, fill)
    }

    private companion object {
        val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    }
}
