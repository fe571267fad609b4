package engine

import android.graphics.Canvas
import android.view.View
import app.base.BaseItem
import app.control.ItemSource
import app.danmaku2.DanmakuItem
import app.overlay.ItemHost
import app.overlay.OverlayController

/**
 * Runs the danmaku of [hostView]: on each draw it moves the [timeline] on, hands the items now
 * due to the lanes for their mode (the handlers of [layerRegistry]: scrolling, top, bottom) and
 * lets them move and draw under [engineConfig]. While [isActive] and the timeline runs, it asks
 * for the next frame.
 */
class DanmakuRenderController(val hostView: View) {
    var isActive: Boolean = false
    val timeline = DanmakuTimeline()
    val engineConfig = EngineSettings()
    /** Every lane, as its manager adds it. */
    val items = ArrayList<BaseItem>()
    val layerRegistry = OverlayController(this)

    private var width = 0
    private var height = 0
    private val due = ArrayList<danmaku.TimedItem>()

    init {
        engineConfig.configListeners.add(object : ItemSource {
            override fun handleMessage(msg: Int) = hostView.postInvalidateOnAnimation()
        })
    }

    /** A lane changed at [time] (ms): draw again. */
    fun update(time: Long) = hostView.postInvalidateOnAnimation()

    fun draw(canvas: Canvas, width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        val hosts = layerRegistry.handlers.filterIsInstance<ItemHost>()
        if (width != this.width || height != this.height) {
            this.width = width
            this.height = height
            for (host in hosts) host.setSize(width, height)
        }
        due.clear()
        timeline.advance(System.currentTimeMillis(), due)
        val now = timeline.currentPositionMs
        val scale = hostView.resources.displayMetrics.scaledDensity
        for (item in due) {
            // Only items with text can be drawn; those placed at a set position have no lanes.
            val text = (item as? DanmakuItem)?.text?.takeIf { it.isNotBlank() } ?: continue
            val host = when (item.mode) {
                5 -> hosts[1]
                4 -> hosts[2]
                in 7..9 -> continue
                else -> hosts[0]
            }
            // An item's size is on the 25-point reference scale, in sp; without one it takes the
            // text style's size in px.
            val bullet = layerRegistry.pool.acquire(item, text)
            val size = item.textSize
            bullet.textSize = if (size.isFinite() && size > 0f) size * scale else engineConfig.textStyle.textSize
            bullet.measure(engineConfig)
            host.addItems(now, arrayListOf(bullet))
        }
        layerRegistry.accumulate(now, timeline.running, false)
        layerRegistry.draw(canvas)
        if (isActive && timeline.running) hostView.postInvalidateOnAnimation()
    }
}
