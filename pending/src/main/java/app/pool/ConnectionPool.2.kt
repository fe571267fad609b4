/*
 * Holds a connection pool's idle-connection limit and its keep-alive in nanoseconds, and finds
 * calls that held a connection but were garbage-collected without being closed. The four-argument
 * constructor converts the keep-alive to nanoseconds, makes the task queue, the closer's config
 * and the listener queue, then checks the duration; the empty constructor leaves both limits at
 * zero. pruneLeakedRefs walks a connection's call references, logs and drops each cleared one, and
 * returns the number still live.
 */
package app.pool

import java.lang.ref.Reference
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

// The rest of ConnectionPool (src/main/java/app/pool/ConnectionPool.kt): OkHttp's connection pool,
// which R8 merged into the danmaku buffer. OkHttp's own copy is the one built.
class ConnectionPool {
    constructor(
        taskRunner: okhttp3.internal.concurrent.TaskRunner,
        maxIdleConnections: Int,
        keepAliveDuration: Long,
        timeUnit: TimeUnit,
    ) {
        this.maxIdleConnections = maxIdleConnections
        // For example, a keepAliveDuration of 5 with TimeUnit.MINUTES gives 300_000_000_000.
        this.keepAliveNanos = timeUnit.toNanos(keepAliveDuration)
        connections = taskRunner.newQueue()
        config = hf.e_2(this, "${okhttp3.internal.Util.okHttpName} ConnectionPool connection closer", 2)
        closeListener = ConcurrentLinkedQueue<Any>()
        // This check runs after every field is set; a duration of 0 or less throws
        // IllegalArgumentException naming the value.
        require(keepAliveDuration > 0L) { "keepAliveDuration <= 0: $keepAliveDuration" }
    }

    fun pruneLeakedRefs(connection: okhttp3.internal.connection.RealConnection, now: Long): Int {
        val timeZone: TimeZone = okhttp3.internal.Util.UTC
        val references = connection.calls

        var i = 0
        // The index moves on only past a live reference; removing one shifts the next into slot i.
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
                // Setting idleAtNs a full keep-alive before now makes the connection count as idle
                // past its keep-alive at once; with now 1000 and keepAliveNanos 300 it becomes
                // 700.
                connection.idleAtNs = now - keepAliveNanos
                return 0
            }
        }
        // Returns the number of live references; a list empty from the start gives 0 without
        // touching idleAtNs.
        return references.size
    }

    constructor() {
        val direction = androidx.compose.ui.unit.LayoutDirection.Ltr
        keepAliveNanos = 0L
        maxIdleConnections = 0
        closeListener = androidx.compose.ui.graphics.drawscope.CanvasDrawScope()
    }
}
