/*
 * Runs one of several deferred jobs chosen by kind, with target cast to the type that job needs
 * and timestamp as its one argument. Kind 0 waits 600 ms and logs the main-thread stack once if a
 * PerformanceLogger session is still open. Kind 1 hands timestamp to b on a u1.m0_2. Kind 2 runs
 * one OkHttp websocket ping cycle and returns timestamp. Any other kind appends timestamp to
 * blockedUpMids in an AdFilterStore config.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.os.SystemClock
import android.util.Log
import plugins.ContentFilterPlugin as AdFilterStore
import java.io.IOException
import java.net.SocketTimeoutException

class BackgroundAction(
    private val target: Any,
    private val timestamp: Long,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val holder = target as PerformanceLogger
                // The sleep is the stall threshold; the report follows only if the same session,
                // whose id equals timestamp, is still open afterwards.
                SystemClock.sleep(600L)
                if (!holder.isDone && holder.id == timestamp && !holder.flag) {
                    // Setting flag before logging makes later actions for this session skip the
                    // report.
                    holder.flag = true
                    val stallAt = SystemClock.uptimeMillis()
                    // Native frames and repeats are dropped and each frame is shortened, so
                    // a.b.Foo.run becomes Foo#run.
                    val stack = holder.thread.stackTrace.asSequence()
                        .filterNot { it.isNativeMethod }
                        .distinct()
                        .joinToString(" <- ") { it.className.substringAfterLast('.') + "#" + it.methodName }
                    Log.w("PlayerExitTrace", holder.format(stallAt, "main_thread_stall", "thresholdMs=600 stack=" + stack.ifBlank { "empty" }))
                }
                Unit
            }
            1 -> (target as u1.m0_2).b(timestamp)
            2 -> {
                // Sends a ping, or fails the socket when the previous ping got no pong.
                val webSocket = target as okhttp3.internal.ws.RealWebSocket
                var writer: okhttp3.internal.ws.WebSocketWriter? = null
                // -1 means no outstanding ping; otherwise it holds sentPingCount from before the
                // increment, for the failure message.
                var failedPing = -1
                synchronized(webSocket) {
                    if (!webSocket.failed) {
                        writer = webSocket.writer
                        if (writer != null) {
                            // awaitingPong still set means the last ping is outstanding, so this run fails
                            // the socket instead of sending another ping.
                            failedPing = if (webSocket.awaitingPong) webSocket.sentPingCount else -1
                            webSocket.sentPingCount++
                            webSocket.awaitingPong = true
                        }
                    }
                }
                // The decision is made under the socket's lock, but the write or failure happens
                // after it is released, so the network write does not hold that monitor.
                val pingWriter = writer
                if (pingWriter != null) {
                    if (failedPing != -1) {
                        webSocket.failWebSocket(
                            SocketTimeoutException(
                                "sent ping but didn't receive pong within " + webSocket.pingIntervalMillis + "ms (after " + (failedPing - 1) + " successful ping/pongs)"
                            ),
                            null,
                        )
                    } else {
                        try {
                            pingWriter.writePing(okio.ByteString.EMPTY)
                        } catch (e: IOException) {
                            webSocket.failWebSocket(e, null)
                        }
                    }
                }
                timestamp
            }
            else -> {
                (target as AdFilterStore).update(target.config.value.copy(blockedUpMids = target.config.value.blockedUpMids + timestamp))
                Unit
            }
        }
}
