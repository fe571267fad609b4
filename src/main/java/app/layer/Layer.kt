package app.layer

import app.overlay.ActionStatusCoroutine
import app.paint.Bullet

/** The layer of danmaku placed at a set position (modes 7 to 9); nothing places any yet. */
class Layer : ActionStatusCoroutine {
    var items: MutableList<Bullet> = ArrayList()

    override val drawnItems: List<Bullet> get() = items

    override fun advance(now: Long, layout: Boolean, relayout: Boolean): Int = items.size

    override fun clear() = items.clear()
}
