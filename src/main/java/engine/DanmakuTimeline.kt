package engine

import danmaku.TimedItem

/**
 * The items to show, sorted by time, and the position they are shown at. While [running], the
 * position is [startPositionMs] plus the wall time since [startTimeMs]; [cursor] is the index
 * of the next item not yet handed out.
 */
class DanmakuTimeline {
    /** Whatever is added is sorted in by time, so the cursor can walk it in order. */
    val items: MutableList<TimedItem> = object : ArrayList<TimedItem>() {
        override fun addAll(elements: Collection<TimedItem>): Boolean =
            super.addAll(elements).also { sortBy { item -> item.timeMs } }
    }
    var running: Boolean = false
    var cursor: Int = 0
    var startPositionMs: Long = 0L
    var startTimeMs: Long = 0L
    var currentPositionMs: Long = 0L

    /** Moves the position on to [nowMs] (wall time) and adds the items now due to [due]. */
    fun advance(nowMs: Long, due: MutableList<TimedItem>) {
        if (running) currentPositionMs = startPositionMs + (nowMs - startTimeMs)
        while (cursor < items.size && items[cursor].timeMs <= currentPositionMs) {
            due.add(items[cursor])
            cursor++
        }
    }
}
