/*
 * Builds four handlers in order: two DanmakuManager instances of kinds 0 and 1, a TrackManager and
 * a Layer. The three managers share one CachePool and the engine config. Drawing, updating and
 * touch all walk the same handlers list, so its order decides update order and touch priority.
 * Construction also files three commands into the pool's indexed state.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import app.cache.CachePool
import app.collection.IndexedCollection
import app.command.Command
import app.danmaku.DanmakuManager
import app.frame.FrameSource
import app.base.BaseItem
import app.layer.Layer
import app.paint.Bullet
import app.pool.ConnectionPool
import engine.DanmakuRenderController
import app.timeline.TrackManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Owns the danmaku managers, the track manager and the layer: draws their items in sorted
 * order, sums their updates and hands touches to them, last registered first.
 */
class OverlayController(@JvmField val config: DanmakuRenderController) : FrameSource {
    /**
     * Iterating a copy-on-write list uses a snapshot, so handlers added during draw or accumulate
     * do not throw ConcurrentModificationException.
     */
    @JvmField val handlers = CopyOnWriteArrayList<ActionStatusCoroutine>()
    /**
     * Shared by all three managers and their ConnectionPools; enqueue also stores commands in its
     * state.
     */
    @JvmField val pool = CachePool(20)
    @JvmField var totalCount = 0

    init {
        val displayConfig = config.engineConfig

        val danmakuController = DanmakuManager(0)
        danmakuController.mController = config
        danmakuController.mCachePool = pool
        danmakuController.mConfig = displayConfig
        danmakuController.mBuffer = ConnectionPool(displayConfig, pool, 8, 4000L)
        // Each manager adds itself to the shared config's listener list.
        danmakuController.mConfig.configListeners.add(danmakuController)
        handlers.add(danmakuController)

        val cloneController = DanmakuManager(1)
        cloneController.mController = config
        cloneController.mCachePool = pool
        cloneController.mConfig = displayConfig
        cloneController.mBuffer = ConnectionPool(displayConfig, pool, 4, 2000L)
        cloneController.mConfig.configListeners.add(cloneController)
        handlers.add(cloneController)

        val trackManager = TrackManager()
        trackManager.mController = config
        trackManager.mCachePool = pool
        trackManager.mConfig = displayConfig
        trackManager.mBuffer = ConnectionPool(displayConfig, pool, 4, 2000L)
        trackManager.mConfig.configListeners.add(trackManager)
        handlers.add(trackManager)

        // The layer starts with an empty item list and gets no controller, pool or config.
        val layer = Layer()
        layer.items = ArrayList()
        Matrix()
        handlers.add(layer)

        // Kinds 2, 0 and 1 are filed under codes 1001, 1002 and 1003 in that order.
        enqueue(Command(2))
        enqueue(Command(0))
        enqueue(Command(1))
    }

    /** Collects every handler's items, sorts them and draws each one rotated around its pivot. */
    fun draw(canvas: Canvas) {
        val displayConfig = config.engineConfig
        val snapshot = ArrayList<Bullet>()
        snapshot.clear()
        for (handler in handlers) {
            snapshot.addAll(handler.drawnItems)
        }
        // compareBy sorts null keys first, so bullets without an anchor (HAS_ANCHOR null) are
        // drawn before anchored ones (key 1). Ties are broken by anchorValue, then by focusValue.
        snapshot.sortWith(
            compareBy(MemberSelector.HAS_ANCHOR, MemberSelector.ANCHOR_VALUE, MemberSelector.FOCUS_VALUE)
        )
        for (bullet in snapshot) {
            // save/restore keeps one bullet's canvas changes from carrying over to the next.
            canvas.save()
            canvas.rotate(0f, bullet.pivotX, bullet.pivotY)
            bullet.drawContent(canvas, displayConfig)
            canvas.restore()
        }
        snapshot.clear()
    }

    /** Registers the command under the code for its kind. */
    fun enqueue(command: Command) {
        // Throws ClassCastException if the pool's state is not an IndexedCollection.
        val r = pool.state as IndexedCollection
        r.put(
            when (command.kind) {
                // Kind 0 maps to 1002 and kind 1 to 1003; any other kind, including 2, maps to
                // 1001.
                0 -> 1002
                1 -> 1003
                else -> 1001
            }, command
        )
    }

    /** Sums each handler's update result in registration order. */
    fun accumulate(time: Long, enabled: Boolean, forced: Boolean): Int {
        // Reset so the result counts only this call.
        totalCount = 0
        for (handler in handlers) {
            totalCount += handler.advance(time, enabled, forced)
        }
        return totalCount
    }

    override fun dispatchTouch(event: MotionEvent): BaseItem? {
        // Walks from the last handler to the first, so later-registered handlers get the touch
        // first. Handlers that are not a FrameSource are skipped, and null is returned when none
        // gives a result.
        var index = handlers.size
        while (true) {
            val i = index - 1
            if (i < 0) return null
            val gest = handlers[i] as? FrameSource
            if (gest != null) {
                val r = gest.dispatchTouch(event)
                if (r != null) return r
            }
            index = i
        }
    }
}
