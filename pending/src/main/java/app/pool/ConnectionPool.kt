package app.pool

import app.cache.CachePool
import app.paint.Bullet
import playback.CommentController
import java.lang.ref.Reference
import java.util.LinkedList
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class ConnectionPool {
    private var connections: Any? = null
    private var config: Any? = null
    private val closeListener: Any

    private var keepAliveNanos: Long
    private var maxIdleConnections: Int

    constructor(mConfig: CommentController, closeListener: CachePool, maxIdleConnections: Int, keepAliveNanos: Long) {
        config = mConfig
        this.closeListener = closeListener
        this.maxIdleConnections = maxIdleConnections
        this.keepAliveNanos = keepAliveNanos

        connections = LinkedList<Bullet>()
    }

    constructor(
        taskRunner: okhttp3.internal.concurrent.TaskRunner,
        maxIdleConnections: Int,
        keepAliveDuration: Long,
        timeUnit: TimeUnit,
    ) {
        this.maxIdleConnections = maxIdleConnections
        // Stored in nanoseconds so it compares directly with the times passed to the pruning
        // methods.
        this.keepAliveNanos = timeUnit.toNanos(keepAliveDuration)
        connections = taskRunner.newQueue()
        config = hf.e_2(this, "${okhttp3.internal.Util.okHttpName} ConnectionPool connection closer", 2)
        closeListener = ConcurrentLinkedQueue<Any>()
        // A zero or negative duration throws IllegalArgumentException, so no instance is returned.
        require(keepAliveDuration > 0L) { "keepAliveDuration <= 0: $keepAliveDuration" }
    }

    fun removeMatching(predicate: (Bullet) -> Boolean) {
        // Removing through the iterator avoids ConcurrentModificationException during the scan.
        val iterator = (connections as LinkedList<Bullet>).iterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next())) {
                iterator.remove()
            }
        }
    }


    fun applyConfig() {
        for (item in connections as LinkedList<Bullet>) {
            item.onConfigChanged(config as CommentController)
        }
    }

    fun reconfigure(maxIdleConnections: Int, keepAliveDuration: Long) {
        val c = connections as LinkedList<Bullet>
        // Every item is recycled before the list is cleared.
        for (item in c) {
            (closeListener as CachePool).recycle(item)
        }
        c.clear()
        this.maxIdleConnections = maxIdleConnections
        keepAliveNanos = keepAliveDuration
    }


    fun pruneLeakedRefs(connection: okhttp3.internal.connection.RealConnection, now: Long): Int {
        val timeZone: TimeZone = okhttp3.internal.Util.UTC
        val references = connection.calls

        var i = 0
        // i advances only past live references; after removeAt the same i holds the next one.
        while (i < references.size) {
            val reference = references[i] as Reference<*>
            if (reference.get() != null) {
                i++
                continue
            }
            val leak = reference as okhttp3.internal.connection.RealCall.CallReference
            val intent = "A connection to " + connection.route().address.url + " was leaked. Did you forget to close a response body?"
            okhttp3.internal.platform.Platform.get().logCloseableLeak(intent, leak.callStackTrace)

            references.removeAt(i)
            if (references.isEmpty()) {
                // With no references left, backdating by keepAliveNanos makes the connection count
                // as idle for the whole keep-alive period.
                connection.idleAtNs = now - keepAliveNanos
                return 0
            }
        }
        return references.size
    }

    fun evictIdle(now: Long) {
        val c = connections as LinkedList<Bullet>
        // While the count is within maxIdleConnections, nothing is removed, even expired items.
        if (c.isEmpty() || c.size <= maxIdleConnections) {
            return
        }
        val iterator = c.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // An item without a timer counts as time 0, so it looks oldest.
            val timestamp = item.timer?.time ?: 0L
            if (now - timestamp > keepAliveNanos) {
                iterator.remove()
            }
        }

        // Drop the items with the oldest timestamps until the limit is met.
        while (c.size > maxIdleConnections) {
            // Each round rescans for the smallest timestamp; on ties the earlier item stays the
            // candidate, since only a strictly greater time is replaced.
            val iterator1 = c.iterator()
            val oldest: Bullet?
            if (!iterator1.hasNext()) {
                oldest = null
            } else {
                var candidate = iterator1.next()
                if (iterator1.hasNext()) {
                    var candidateTime = candidate.timer?.time ?: 0L
                    do {
                        val next = iterator1.next()
                        val nextTime = next.timer?.time ?: 0L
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

    constructor() {
        val direction = androidx.compose.ui.unit.LayoutDirection.Ltr
        keepAliveNanos = 0L
        maxIdleConnections = 0
        closeListener = androidx.compose.ui.graphics.drawscope.CanvasDrawScope()
    }
}
