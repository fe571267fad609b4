package app.stream

import okhttp3.internal.cache.CacheRequest
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.internal.discard
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout

/** Copies everything read from [upstream] into [cacheSink]. */
class CloseAfterReadSource(
    @JvmField val upstream: BufferedSource,
    @JvmField val releaser: CacheRequest,
    @JvmField val cacheSink: BufferedSink
) : Source {
    @JvmField
    var closed: Boolean = false

    /**
     * Close runs the releaser only once, and only when discard does not report success; an
     * IOException from it counts as failure. upstream is closed on every call.
     */
    @Throws(IOException::class)
    override fun close() {
        if (!closed) {
            var discarded = false
            try {
                discarded = discard(100, TimeUnit.MILLISECONDS)
            } catch (unused: IOException) {
            }
            if (!discarded) {
                closed = true
                releaser.abort()
            }
        }
        upstream.close()
    }

    override fun read(sink: okio.Buffer, byteCount: Long): Long {
        val read: Long
        try {
            read = upstream.read(sink, byteCount)
        } catch (e: IOException) {
            // A read failure runs the releaser at most once, because closed guards it, before
            // rethrowing.
            if (!closed) {
                closed = true
                releaser.abort()
            }
            throw e
        }
        val cacheSink = this.cacheSink
        if (read == -1L) {
            // At end of stream cacheSink is closed once; later reads still return -1.
            if (!closed) {
                closed = true
                cacheSink.close()
            }
            return -1L
        }
        // Copies only the bytes just appended, which are the last `read` bytes of sink. If sink
        // held 10 bytes after reading 4, the copy starts at offset 6.
        sink.copyTo(cacheSink.buffer, sink.size - read, read)
        cacheSink.emitCompleteSegments()
        return read
    }

    override fun timeout(): Timeout {
        return upstream.timeout()
    }
}
