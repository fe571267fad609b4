package engine

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.danmaku2.DanmakuItem

/**
 * Runs the danmaku of [hostView]: on each draw it moves the [timeline] on, hands the items now
 * due to the layer for their mode and draws every layer under [engineConfig]. While [isActive]
 * and the timeline runs, it asks for the next frame.
 */
class DanmakuRenderController(val hostView: View) {
    var isActive: Boolean = false
    val timeline = DanmakuTimeline()
    val engineConfig = EngineConfig()
    val layerRegistry = LayerRegistry(engineConfig)

    private val due = ArrayList<danmaku.TimedItem>()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        engineConfig.notifier.listeners.add { hostView.postInvalidateOnAnimation() }
    }

    fun draw(canvas: Canvas, width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        due.clear()
        timeline.advance(System.currentTimeMillis(), due)
        val now = timeline.currentPositionMs
        for (item in due) {
            // Only items with text can be drawn.
            val text = (item as? DanmakuItem)?.text?.takeIf { it.isNotBlank() } ?: continue
            layerRegistry.layers.firstOrNull { it.accepts(item.mode) }?.offer(Bullet(item, text), now)
        }
        for (layer in layerRegistry.layers) {
            layer.advance(now, width, height, fill, hostView.resources.displayMetrics.scaledDensity)
            layer.draw(canvas, fill, stroke)
        }
        if (isActive && timeline.running) hostView.postInvalidateOnAnimation()
    }
}
