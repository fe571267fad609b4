/*
 * Wraps an optional connection as a session. The getter and close both lock the instance, so once
 * it is closed, every read of connection throws IllegalStateException.
 */
package app.request

import app.imageload.ConnectionCloser
import app.util.CommonHelpers
import stream.Connection
import stream.ConnectionPool

class SessionHandle(
    val connectionOrNull: Connection?,
    override val context: CommonHelpers,
) : SessionBase() {
    var closed = false

    override val connection: Connection
        @Synchronized get() {
            if (closed) error("closed")
            // Without a backing connection this fails with a NullPointerException.
            return connectionOrNull ?: ConnectionPool.instance.open(null!!)
        }

    @Synchronized
    override fun close() {
        // The flag is set first, so the handle counts as closed even if the closer throws.
        closed = true
        connectionOrNull?.let { ConnectionCloser.close(it) }
    }
}
