package app.overlay

import app.paint.Bullet

/** What [OverlayController] moves and draws on each frame: the lane managers and the layer. */
interface ActionStatusCoroutine {
    val drawnItems: List<Bullet>

    fun advance(now: Long, layout: Boolean, relayout: Boolean): Int

    fun clear()

    /** 0 for what the timeline feeds, which the end of a payload clears. */
    fun type(): Int = 0
}
