package app.startup2

import app.ui.layout.j1_2
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as o0_2
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange as w_2
import kotlin.jvm.internal.Ref

/**
 * Waits for the touch slop on [pointerId]. Reports [DragEvent.Drag] when the slop was passed and
 * [slopOffset] holds a specified offset; otherwise [DragEvent.Up] (consuming the lifted change)
 * or [DragEvent.Cancel].
 */
fun awaitDragOrUp(pointerId: Long, slopOffset: Ref.LongRef): suspend o0_2.() -> DragEvent = {
    val change = awaitTouchSlopOrCancellation(PointerId(pointerId), j1_2(13, slopOffset) as (w_2, androidx.compose.ui.geometry.Offset) -> Unit)
    // 9205357640488583168 (0x7fc000007fc00000) marks an unspecified offset.
    if (change != null && (slopOffset.element and 0x7fffffff7fffffffL) != 9205357640488583168L) {
        // The slop was passed and slopOffset holds a specified offset, so the gesture counts as a
        // drag.
        DragEvent.Drag
    } else {
        // With no drag, the last change in u.H.a decides between Up and Cancel.
        val lastChange = ld.m_2.D0(u.H.a as List<*>) as w_2
        if (h2.v_2.d(lastChange)) {
            lastChange.consume()
            DragEvent.Up
        } else {
            DragEvent.Cancel
        }
    }
}

/** Awaits pointer changes until one arrives at least 40 ms after [down]. */
fun awaitAfterMinTime(down: w_2): suspend o0_2.() -> w_2 = {
    val downUptime = down.uptimeMillis
    viewConfiguration
    val minUptime = downUptime + 40L
    var change: w_2
    do {
        // Changes earlier than 40 ms after down are dropped. A down at uptime 1000 returns the
        // first change at 1040 or later.
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    change
}
