package engine

import android.graphics.Canvas
import android.graphics.Paint
import java.util.LinkedList

/**
 * A layer of lanes. Due items wait in [waiting] until a lane can take them; the waiting list
 * keeps at most [maxWaiting] items, dropping those waiting longer than [keepWaitingMs] first,
 * then the oldest.
 */
abstract class DanmakuLayer(
    val config: EngineConfig,
    val maxWaiting: Int,
    val keepWaitingMs: Long,
) {
    val bullets = ArrayList<Bullet>()
    val waiting = LinkedList<Bullet>()

    /** 0 for the layers fed from the timeline. */
    fun type(): Int = 0

    fun clear() {
        bullets.clear()
        waiting.clear()
    }

    abstract fun accepts(mode: Int): Boolean

    fun offer(bullet: Bullet, now: Long) {
        bullet.queuedAt = now
        waiting.add(bullet)
        if (waiting.size <= maxWaiting) return
        waiting.removeAll { now - it.queuedAt > keepWaitingMs }
        while (waiting.size > maxWaiting) {
            waiting.remove(waiting.minByOrNull { it.queuedAt })
        }
    }

    /**
     * Drops the bullets whose time is over (or lies ahead of [now], after a seek back), places
     * what waits where a lane is free and moves the rest to where they stand at [now]. An item's
     * size is on the 25-point reference scale, in sp ([scale] px each); an item without a size
     * takes the text style's size in px.
     */
    fun advance(now: Long, width: Int, height: Int, paint: Paint, scale: Float) {
        bullets.removeAll { now < it.spawnTime || expired(it, now, width) }
        val iterator = waiting.iterator()
        while (iterator.hasNext()) {
            val bullet = iterator.next()
            val size = bullet.item.textSize
            bullet.textSize = if (size.isFinite() && size > 0f) size * scale else config.textStyle.textSize
            paint.textSize = bullet.textSize
            bullet.width = paint.measureText(bullet.text)
            if (place(bullet, now, width, height)) {
                bullet.spawnTime = now
                bullets.add(bullet)
                iterator.remove()
            }
        }
        for (bullet in bullets) move(bullet, now, width)
    }

    fun draw(canvas: Canvas, fill: Paint, stroke: Paint) {
        val style = config.textStyle
        for (bullet in bullets) {
            val baseline = bullet.y + bullet.textSize
            if (style.strokeWidth > 0f) {
                stroke.textSize = bullet.textSize
                stroke.typeface = style.typeface
                stroke.strokeWidth = style.strokeWidth
                stroke.color = style.strokeColor
                stroke.alpha = config.alpha.alpha
                canvas.drawText(bullet.text, bullet.x, baseline, stroke)
            }
            fill.textSize = bullet.textSize
            fill.typeface = style.typeface
            fill.color = bullet.item.color
            fill.alpha = config.alpha.alpha
            canvas.drawText(bullet.text, bullet.x, baseline, fill)
        }
    }

    protected abstract fun expired(bullet: Bullet, now: Long, width: Int): Boolean

    protected abstract fun place(bullet: Bullet, now: Long, width: Int, height: Int): Boolean

    protected open fun move(bullet: Bullet, now: Long, width: Int) = Unit
}
