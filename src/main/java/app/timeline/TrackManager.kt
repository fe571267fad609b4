/*
 * Keeps a bottom-anchored stack of single-bullet lanes sized from mConfig.standardLanes and drives
 * them frame by frame. Each advance first hands mBuffer a mode-0 TimelineItemPicker, which seats
 * pending bullets into lanes, then ages and expires each lane's head bullet and returns how many
 * bullets remain. updateLayout grows or shrinks the lane list, mirrors it in mController.items,
 * and restacks the positions. The lateinit fields must be assigned before advance, handleMessage,
 * setSize or recycleItem run.
 */
package app.timeline

import android.view.MotionEvent
import app.base.BaseItem
import app.cache.CachePool
import app.control.ControllerUtil
import engine.DanmakuRenderController
import app.control.ItemSource
import app.frame.FrameSource
import app.overlay.ItemHost
import app.paint.Bullet
import app.pool.ConnectionPool
import engine.EngineSettings
import java.util.LinkedList

class TrackManager : ItemHost, FrameSource, ItemSource {
    lateinit var mController: DanmakuRenderController
    lateinit var mCachePool: CachePool
    lateinit var mBuffer: ConnectionPool
    lateinit var mConfig: EngineSettings
    var itemCount = 0
    var width = 0
    var height = 0
    val tracks = LinkedList<TimelineTrack>()
    val allItems = LinkedList<Bullet>()

    /**
     * Ageing is a fixed 16 per animated call and is not derived from time, so with durationMs 4000
     * a head bullet expires on its 250th animated call.
     */
    override fun advance(time: Long, animate: Boolean, layout: Boolean): Int {
        mBuffer.removeMatching(TimelineItemPicker(target = this, time = time, mode = 0))
        itemCount = 0
        for (track in tracks) {
            val originalCount = itemCount
            val bullets = track.bullets
            val count = run {
                if (animate) {
                    // An empty track counts nothing and needs no layout
                    val existing = bullets.firstOrNull() ?: return@run 0
                    existing.age += 16L
                    if (existing.age >= track.config.standardLanes.durationMs) {
                        track.manager.recycleItem(existing)
                        bullets.clear()
                    }
                }
                if (layout) {
                    track.layoutItems()
                }
                // The count is taken after any expiry, so a recycled bullet no longer adds to the
                // total.
                bullets.size
            }
            itemCount = originalCount + count
        }
        if (layout) {
            mBuffer.applyConfig()
        }
        return itemCount
    }

    override val viewType: Int get() = 1003

    override fun clear() {
        for (track in tracks) {
            track.clear()
        }
        mBuffer.connections.clear()
    }

    /**
     * Tracks run from top to bottom, so the first track whose bottom edge is at or below the touch
     * decides; a touch in the gap above it, or one that fails hitTest, yields null without
     * checking further tracks.
     */
    override fun dispatchTouch(event: MotionEvent): BaseItem? {
        val iterator = tracks.iterator()
        while (iterator.hasNext()) {
            val track = iterator.next()
            if (event.y > track.top + track.height) continue
            return if (event.y >= track.top && track.hitTest(event)) track else null
        }
        return null
    }

    override fun handleMessage(command: Int) {
        when (command) {
            1602, 1603, 1604, 1605 -> updateLayout()
            1606, 1607 -> {
                val buffer = mBuffer
                // Fails early when the config is not set up yet
                mConfig.standardLanes
                buffer.reconfigure(4, 2000L)
            }
            else -> Unit
        }
    }

    override val layoutType: Int get() = 1200

    override fun recycleItem(item: Bullet) {
        mController.update(ControllerUtil.currentTime())
        mCachePool.recycle(item)
    }

    override fun addItems(time: Long, items: List<Bullet>) {
        mBuffer.connections.addAll(items)
        mBuffer.evictIdle(time)
    }

    /**
     * One shared list is cleared and rebuilt on every read, so a result a caller got earlier
     * changes on the next access.
     */
    override val drawnItems: List<Bullet> get() {
        allItems.clear()
        for (track in tracks) {
            allItems.addAll(track.bullets)
        }
        return allItems
    }

    override fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        updateLayout()
    }

    fun updateLayout() {
        val itemConfig = mConfig.standardLanes
        val newTrackCount = itemConfig.maxLines
        val trackHeight = itemConfig.lineHeight
        val tracksList = tracks
        when {
            newTrackCount > tracksList.size -> {
                val toAdd = newTrackCount - tracksList.size
                // New tracks go in at index 0, the topmost slot, and removals also take index 0,
                // so the bottom lanes and their bullets survive a resize.
                for (index in 1..toAdd) {
                    val item = TimelineTrack(mController, this)
                    mController.items.add(item)
                    tracksList.add(0, item)
                }
            }
            newTrackCount < tracksList.size -> {
                val toRemove = tracksList.size - newTrackCount
                for (index in 1..toRemove) {
                    val removed = tracksList.removeAt(0)
                    mController.items.remove(removed)
                }
            }
        }
        // Tracks are stacked upwards from the bottom edge with an 18px gap
        tracksList.forEachIndexed { currentIndex, track ->
            val top = (height.toFloat()) - 18.0f - ((18.0f + trackHeight) * ((tracksList.size - currentIndex) - 1).toFloat()) - trackHeight
            track.width = width
            track.height = trackHeight
            track.top = top
            // Laying the track out again re-centres its existing bullets for the new width and
            // top.
            track.layoutItems()
        }
    }
}
