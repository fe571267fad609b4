/*
 * Runs one deferred job chosen by taskId, casting target and argument to the types that job needs.
 * Job 0 publishes a PaddingModifiers value through a MutableState. Job 1 hands a new stream to the
 * connection listener. Job 2 merges and stores peer settings, then acknowledges them. Any other id
 * delivers those merged settings to the listener's onSettings, sharing them with job 2 through a
 * Ref.
 */
package app.settings

import app.player.ActionTask
import okhttp3.internal.platform.Platform
import java.io.IOException

import kotlin.jvm.internal.Ref

import androidx.compose.runtime.MutableState

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings

class Http2Task(
    val target: Any?,
    val taskId: Int,
    val argument: Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun invoke() {
        when (taskId) {
            0 -> {
                val padding = target as PaddingModifiers
                (argument as MutableState<Any?>).value = padding
            }
            1 -> {
                val connection = target as Http2Connection
                val stream = argument as Http2Stream
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    // A listener failure is logged at level 4 and the stream is closed with
                    // PROTOCOL_ERROR. An IOException thrown while closing is swallowed.
                    Platform.get().log("Http2Connection.Listener failure for " + connection.connectionName, 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (e2: IOException) {
                    }
                }
            }
            2 -> {
                val owner = target as ActionTask
                val newSettings = argument as Settings
                // The Ref lets the queued onSettings job read the merged settings, and it is
                // filled before that job is queued.
                val effectiveNew = Ref.ObjectRef<Settings>()
                val connection = owner.target as Http2Connection

                val delta: Long
                val streamsToNotify: Array<Http2Stream>?

                synchronized(connection.writer) {
                    synchronized(connection) {
                        val oldSettings = connection.peerSettings
                        val merged = Settings().apply {
                            merge(oldSettings)
                            merge(newSettings)
                        }
                        effectiveNew.element = merged

                        // Example: an initial window of 65535 raised to 131070 gives a delta of
                        // 65535, which is added to every open stream's write limit below. A
                        // lowered window gives a negative delta.
                        delta = merged.initialWindowSize.toLong() - oldSettings.initialWindowSize
                        // The streams are copied to an array, so their limits can be adjusted
                        // after both locks are released.
                        streamsToNotify = if (delta != 0L && !connection.streams.isEmpty()) {
                            connection.streams.values.toTypedArray()
                        } else {
                            null
                        }

                        connection.peerSettings = effectiveNew.element
                        connection.settingsListenerQueue.execute(
                            connection.connectionName + " onSettings",
                            block = Http2Task(connection, 3, effectiveNew)
                        )
                    }

                    try {
                        connection.writer.applyAndAckSettings(effectiveNew.element)
                    } catch (e: IOException) {
                        connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                    }
                }

                if (streamsToNotify != null) {
                    for (stream in streamsToNotify) {
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            // Only a larger window wakes the threads waiting on the stream's
                            // monitor.
                            if (delta > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }
            }
            else -> {
                val connection = target as Http2Connection
                val settings = argument as Ref.ObjectRef<Settings>
                connection.listener.onSettings(connection, settings.element)
            }
        }
    }
}
