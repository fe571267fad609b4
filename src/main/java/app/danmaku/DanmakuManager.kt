/*
 * Keeps a stack of horizontal rows (DanmakuItem lanes or TimelineTrack tracks) and drives their
 * bullets frame by frame, with every public method branching on kind. setSize stores the row width
 * and rebuilds the rows from the config. advance then moves or ages bullets, recycles expired ones
 * into the cache pool and returns how many are still drawn. drawnItems flattens all rows into one
 * shared list, and dispatchTouch finds the touched row by its vertical span. The lateinit
 * collaborators must be assigned before any layout, advance, message, recycle or add call.
 */
package app.danmaku

import android.view.MotionEvent
import app.paint.Bullet
import app.cache.CachePool
import app.control.ControllerUtil
import engine.DanmakuRenderController
import app.control.ItemSource
import engine.EngineSettings
import app.frame.FrameSource
import app.overlay.ItemHost
import app.base.BaseItem
import app.timeline.TimelineTrack
import app.pool.ConnectionPool
import app.timeline.TimelineItemPicker
import java.util.LinkedList

/**
 * kind 0 drives DanmakuItem lanes and any other value drives TimelineTrack tracks. Every entry in items
 * is cast to the matching type, so the two must never be mixed.
 */
class DanmakuManager(val kind: Int) : ItemHost, FrameSource, ItemSource {
    /**
     * Row width set by setSize and copied into each row's width on every layout pass; it stays 0
     * until setSize runs.
     */
    var lane: Int = 0
    /**
     * One list reused by every drawnItems read, so a list returned earlier is emptied and refilled
     * by the next read.
     */
    val drawnBuffer = LinkedList<Bullet>()
    /**
     * Total bullets still held by all rows after the latest advance call.
     */
    var drawingCount = 0
    lateinit var mConfig: EngineSettings
    lateinit var mController: DanmakuRenderController
    lateinit var mCachePool: CachePool
    lateinit var mBuffer: ConnectionPool
    /**
     * Rows in top-to-bottom order; a row's index fixes its top as (18 + lineHeight) * index.
     */
    val items = LinkedList<BaseItem>()

    override val viewType: Int
        get() = when (kind) {
            0 -> 1001
            else -> 1002
        }

    override val layoutType: Int
        get() = when (kind) {
            0 -> 1000
            else -> 1100
        }

    /**
     * Rebuilt on each read by appending each row's bullets in row order, so the top row's bullets
     * come first.
     */
    override val drawnItems: List<Bullet>
        get() = when (kind) {
            0 -> {
                drawnBuffer.clear()
                for (item in items) {
                    drawnBuffer.addAll((item as DanmakuItem).bullets)
                }
                drawnBuffer
            }
            else -> {
                drawnBuffer.clear()
                for (item in items) {
                    drawnBuffer.addAll((item as TimelineTrack).bullets)
                }
                drawnBuffer
            }
        }

    /**
     * pos is not used. lane is stored before relayout because each layout pass copies it into
     * every item's width.
     */
    override fun setSize(offset: Int, pos: Int) {
        lane = offset
        when (kind) {
            0 -> layoutLanes()
            else -> layoutTracks()
        }
    }

    /**
     * Rows are scanned top-down, and the first row whose bottom is at or below ev.y decides the
     * result. With lineHeight 40, rows span 0..40 and 58..98: y = 50 lands in the gap and returns
     * null, while y = 70 returns row 1 only if its hitTest accepts the event.
     */
    override fun dispatchTouch(ev: MotionEvent): BaseItem? {
        when (kind) {
            0 -> {
                for (item in items) {
                    val danmakuItem = item as DanmakuItem
                    if (ev.y <= danmakuItem.top + danmakuItem.height) {
                        if (ev.y >= danmakuItem.top && danmakuItem.hitTest(ev)) {
                            return danmakuItem
                        }
                        return null
                    }
                }
                return null
            }
            else -> {
                for (item in items) {
                    val listItem = item as TimelineTrack
                    if (ev.y <= listItem.top + listItem.height) {
                        if (ev.y >= listItem.top && listItem.hitTest(ev)) {
                            return listItem
                        }
                        return null
                    }
                }
                return null
            }
        }
    }

    override fun advance(now: Long, layout: Boolean, relayout: Boolean): Int {
        when (kind) {
            0 -> {
                mBuffer.removeMatching(TimelineItemPicker(this, now, 1))
                drawingCount = 0

                for (item in items) {
                    val danmakuItem = item as DanmakuItem
                    // Running total before this row, so drawingCount ends as the sum over all
                    // rows.
                    val count = drawingCount
                    val mDrawingItems = danmakuItem.bullets

                    // Time since the last frame; 14 ms or more counts as one 16 ms frame
                    val currentTime = System.currentTimeMillis()
                    // Each row keeps its own clock; on its first frame no delta exists, so
                    // frameDelay keeps its previous value (16 initially).
                    if (danmakuItem.lastTime < 0) {
                        danmakuItem.lastTime = currentTime
                    } else {
                        var delta = currentTime - danmakuItem.lastTime
                        // A 100 ms stall becomes a 16 ms step, so bullets never jump far, while a
                        // 10 ms frame moves them only 10 ms worth.
                        if (delta >= 14) delta = 16
                        danmakuItem.frameDelay = delta
                        danmakuItem.lastTime = currentTime
                    }

                    if (layout) {
                        for (bullet in mDrawingItems) {
                            // Distance to travel divided by the configured duration
                            val speed = (bullet.width + danmakuItem.width) /
                                    danmakuItem.config.speed.durationMs
                            // A bullet crosses its width + the lane's width px in duration ms.
                            // For example, width 200, lane width 1080 and duration 8000 give
                            // 0.16 px per ms, so a 16 ms frame moves it 2.56 px left.
                            val frameDelay = danmakuItem.frameDelay
                            bullet.x -= speed * frameDelay
                            bullet.age += frameDelay
                        }

                        // Remove off-screen
                        val iterator = mDrawingItems.iterator()
                        while (iterator.hasNext()) {
                            val bullet = iterator.next()
                            // A bullet is dropped once its right edge reaches x = 0, i.e. it has
                            // fully left the lane.
                            if (bullet.x + bullet.width <= 0) {
                                // recycleItem also pushes the current time to the controller
                                // before pooling the bullet.
                                danmakuItem.manager.recycleItem(bullet)
                                iterator.remove()
                            }
                        }
                    }

                    if (relayout) {
                        // Relayout runs after the move, so the gap checks use this frame's
                        // positions.
                        danmakuItem.updateLayout()
                    }
                    drawingCount = mDrawingItems.size + count
                }

                // The buffer reapplies its config only on frames that also relaid the rows.
                if (relayout) mBuffer.applyConfig()
                return drawingCount
            }
            else -> {
                mBuffer.removeMatching(TimelineItemPicker(this, now, 2))
                drawingCount = 0

                for (item in items) {
                    val listItem = item as TimelineTrack
                    val count = drawingCount
                    val mDrawingItems = listItem.bullets

                    // An empty list while laying out counts as zero and is not relaid
                    val localCount = run {
                        if (layout) {
                            val first = mDrawingItems.takeIf { it.isNotEmpty() }?.get(0) ?: return@run 0
                            // Only the first bullet ages, by a fixed 16 ms per laid-out frame
                            // regardless of real time; with durationMs 2000 it expires after 125
                            // such frames.
                            first.age += 16L
                            if (first.age >= listItem.config.advancedLanes.durationMs) {
                                listItem.manager.recycleItem(first)
                                // On expiry the first bullet is recycled and the row's whole list
                                // is emptied.
                                mDrawingItems.clear()
                            }
                        }

                        if (relayout) {
                            listItem.layoutItems()
                        }
                        mDrawingItems.size
                    }

                    drawingCount = count + localCount
                }

                if (relayout) mBuffer.applyConfig()
                return drawingCount
            }
        }
    }

    /**
     * Rows stay in place with their contents cleared; the buffer's connections are emptied as
     * well.
     */
    override fun clear() {
        when (kind) {
            0 -> {
                for (item in items) {
                    (item as DanmakuItem).clear()
                }
                mBuffer.connections.clear()
            }
            else -> {
                for (item in items) {
                    (item as TimelineTrack).clear()
                }
                mBuffer.connections.clear()
            }
        }
    }

    override fun handleMessage(msg: Int) {
        when (kind) {
            0 -> {
                when (msg) {
                    // These messages rebuild the lanes from the current speed config and lane
                    // width.
                    1401, 1402, 1403, 1404 -> layoutLanes()
                    1406, 1407 -> {
                        val buffer = mBuffer
                        // Requires the scroll config to be set; the buffer values are fixed
                        mConfig.speed
                        buffer.reconfigure(8, 4000L)
                    }
                }
            }
            else -> {
                when (msg) {
                    // These messages rebuild the tracks from the current advancedLanes config and
                    // lane width.
                    1502, 1503, 1504, 1505 -> layoutTracks()
                    1506, 1507 -> {
                        val buffer = mBuffer
                        // Requires the item config to be set; the buffer values are fixed
                        mConfig.advancedLanes
                        buffer.reconfigure(4, 2000L)
                    }
                }
            }
        }
    }

    /**
     * The controller is updated before the bullet goes back to the cache pool.
     */
    override fun recycleItem(item: Bullet) {
        mController.update(ControllerUtil.currentTime())
        mCachePool.recycle(item)
    }

    override fun addItems(now: Long, newItems: List<Bullet>) {
        // The cast needs an ArrayList at runtime; any other List implementation throws
        // ClassCastException here.
        mBuffer.connections.addAll(newItems as ArrayList<Bullet>)
        // Idle entries are evicted against now right after the new ones join.
        mBuffer.evictIdle(now)
    }

    // Resizes the lanes to the configured count and stacks them vertically (kind 0)
    fun layoutLanes() {
        val speedConfig = mConfig.speed
        val count = speedConfig.maxLines
        val height = speedConfig.lineHeight

        val list = items

        if (count > list.size) {
            // This range is non-empty because count exceeds the current size in this branch.
            for (i in 1..(count - list.size)) {
                val item = DanmakuItem(mController, this)
                mController.items.add(item)
                list.add(item)
            }
        } else if (count < list.size) {
            for (i in 1..(list.size - count)) {
                val item = list.removeAt(list.size - 1)
                mController.items.remove(item)
            }
        }

        list.forEachIndexed { index, item ->
            val danmakuItem = item as DanmakuItem
            danmakuItem.width = lane
            danmakuItem.height = height
            // With lineHeight 40 the tops are 0, 58 and 116, leaving an 18 px gap under each row.
            danmakuItem.top = (18f + height) * index
            // Re-measures the lane's bullets after its width or height may have changed.
            danmakuItem.updateLayout()
        }
    }

    // Resizes the tracks to the configured count and stacks them vertically (kind 1)
    fun layoutTracks() {
        // This uses the same resizing and 18 px stacking as layoutLanes, but reads the item config
        // and calls TimelineTrack.layout().
        val itemConfig = mConfig.advancedLanes
        val count = itemConfig.maxLines
        val height = itemConfig.lineHeight

        val list = items
        if (count > list.size) {
            for (i in 1..(count - list.size)) {
                val item = TimelineTrack(mController, this)
                mController.items.add(item)
                list.add(item)
            }
        } else if (count < list.size) {
            for (i in 1..(list.size - count)) {
                val item = list.removeAt(list.size - 1)
                mController.items.remove(item)
            }
        }

        list.forEachIndexed { index, item ->
            val itemView = item as TimelineTrack
            // Like the lanes, tracks take their width from lane, so setSize must run first for a
            // nonzero width.
            itemView.width = lane
            itemView.height = height
            itemView.top = (18f + height) * index
            itemView.layoutItems()
        }
    }
}
