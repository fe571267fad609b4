/*
 * Keeps a list of Bullet items and trims it against an idle-count limit and an age limit, passing
 * dropped items to a CachePool through recycle. evictIdle first removes items whose age exceeds
 * keepAliveNanos, then keeps removing the item with the smallest timestamp until the count fits.
 * reconfigure recycles and clears every item before it stores the new limits. applyConfig passes
 * the stored settings to each item.
 */
package app.pool

import app.cache.CachePool
import app.paint.Bullet
import engine.EngineSettings
import java.util.LinkedList

@Suppress("UNCHECKED_CAST")
class ConnectionPool {
    var connections = LinkedList<Bullet>()
    private var config: Any? = null
    private val closeListener: Any

    private var keepAliveNanos: Long
    private var maxIdleConnections: Int

    constructor(mConfig: EngineSettings, closeListener: CachePool, maxIdleConnections: Int, keepAliveNanos: Long) {
        config = mConfig
        this.closeListener = closeListener
        this.maxIdleConnections = maxIdleConnections
        this.keepAliveNanos = keepAliveNanos

        connections = LinkedList<Bullet>()
    }

    /**
     * Removes each item for which the predicate is true, through the iterator so removal during
     * the walk is allowed.
     */
    fun removeMatching(predicate: (Bullet) -> Boolean) {
        val iterator = (connections as LinkedList<Bullet>).iterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next())) {
                iterator.remove()
            }
        }
    }


    fun applyConfig() {
        for (item in connections as LinkedList<Bullet>) {
            item.onConfigChanged(config as EngineSettings)
        }
    }

    fun reconfigure(maxIdleConnections: Int, keepAliveDuration: Long) {
        val c = connections as LinkedList<Bullet>
        for (item in c) {
            (closeListener as CachePool).recycle(item)
        }
        c.clear()
        this.maxIdleConnections = maxIdleConnections
        keepAliveNanos = keepAliveDuration
    }


    fun evictIdle(now: Long) {
        val c = connections as LinkedList<Bullet>
        // Nothing is removed, not even expired items, while the count is within
        // maxIdleConnections.
        if (c.isEmpty() || c.size <= maxIdleConnections) {
            return
        }
        val iterator = c.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // An item with no timer counts as timestamp 0, so it looks oldest and expires once now
            // exceeds keepAliveNanos.
            val timestamp = item.timer?.timeMs ?: 0L
            if (now - timestamp > keepAliveNanos) {
                iterator.remove()
            }
        }

        // Drop the items with the oldest timestamps until the limit is met.
        while (c.size > maxIdleConnections) {
            val iterator1 = c.iterator()
            val oldest: Bullet?
            if (!iterator1.hasNext()) {
                oldest = null
            } else {
                var candidate = iterator1.next()
                if (iterator1.hasNext()) {
                    var candidateTime = candidate.timer?.timeMs ?: 0L
                    do {
                        val next = iterator1.next()
                        val nextTime = next.timer?.timeMs ?: 0L
                        // The strict comparison keeps the earliest item in list order among equal
                        // timestamps. For example, with a limit of 2 and timestamps 5, 1 and 9,
                        // the item at 1 is removed and the loop stops.
                        if (candidateTime.compareTo(nextTime) > 0) {
                            candidate = next
                            candidateTime = nextTime
                        }
                    } while (iterator1.hasNext())
                }
                oldest = candidate
            }

            if (oldest != null) {
                c.remove(oldest)
                (closeListener as CachePool).recycle(oldest)
            }
        }
    }
}
