/*
 * Construction opens the first socket at once. OkHttp's listener callbacks then drive everything:
 * onOpen authenticates and starts the heartbeat, and onMessage decodes frames into the channel.
 * Failures and closes go through reconnect, which waits and calls open again. The attempt counter
 * is shared between the listener and reconnect, and it also chooses the host. close() sets a flag
 * that makes both open and reconnect stop.
 */
package app.detail

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.Inflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * The live room's danmaku connection: a WebSocket through OkHttp to the room's danmaku hosts.
 * It authenticates with the signed token, sends a heartbeat every 30 s and delivers the command
 * packets on [messages]. A socket that drops or that the server closes is reopened on the next
 * host, up to [maxRetries] times in a row; then the state becomes FAILED and [messages] ends.
 */
class LiveDanmakuConnection(
    private val client: OkHttpClient,
    private val urls: List<String>,
    private val roomId: Long,
    private val uid: Long,
    private val token: String,
    private val buvid: String,
    private val scope: CoroutineScope,
    private val maxRetries: Int = 5,
) {
    /**
     * The channel is unlimited, so trySend from the socket thread never fails for lack of room;
     * packets wait until they are collected.
     */
    private val channel = Channel<Packet>(Channel.UNLIMITED)
    /**
     * Each packet reaches one collector only, and the flow completes when the channel is closed.
     */
    val messages: Flow<Packet> = channel.receiveAsFlow()

    private val _state = MutableStateFlow(LiveConnectionState.CONNECTING)
    val state: StateFlow<LiveConnectionState> = _state

    private var socket: WebSocket? = null
    private var heartbeatJob: Job? = null
    /**
     * Counts consecutive attempts without an auth reply and picks the host: with 3 URLs, attempt 4
     * uses urls[1].
     */
    private var attempt = 0
    /**
     * Once set it is never cleared, so this connection object can't be reused after close().
     */
    private var closed = false

    init {
        // The socket opens during construction, so the scope and client must already be usable.
        open()
    }

    private fun open() {
        // With no URLs no socket is made and the state stays CONNECTING.
        if (closed || urls.isEmpty()) return
        val url = urls[attempt % urls.size]
        socket = client.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // protover 2 matches the version-2 deflated message bodies that decode unpacks.
            val auth = JSONObject()
                .put("uid", uid)
                .put("roomid", roomId)
                .put("protover", 2)
                .put("buvid", buvid)
                .put("platform", "web")
                .put("type", 2)
                .put("key", token)
            webSocket.send(encode(OP_AUTH, auth.toString().toByteArray()))
            // Cancels any earlier loop so that a reopened socket never runs two heartbeats at
            // once.
            heartbeatJob?.cancel()
            heartbeatJob = scope.launch {
                while (true) {
                    // The first heartbeat goes out at once; the loop ends only when the job is
                    // cancelled.
                    webSocket.send(encode(OP_HEARTBEAT, "[object Object]".toByteArray()))
                    delay(30_000L)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            for (packet in decode(bytes.toByteArray())) {
                when (packet.operation) {
                    OP_AUTH_REPLY -> {
                        // The counter resets only once the server accepts the auth, so the retry
                        // limit counts attempts in a row.
                        attempt = 0
                        _state.value = LiveConnectionState.CONNECTED
                    }
                    // Only command packets are forwarded; heartbeat replies and other operations
                    // are dropped.
                    OP_MESSAGE -> channel.trySend(packet)
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            reconnect()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // The server's close is answered, so that the socket ends (onClosed) and is reopened.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            reconnect()
        }
    }

    private fun reconnect() {
        heartbeatJob?.cancel()
        if (closed) return
        attempt += 1
        // With maxRetries 5, the sixth consecutive failure ends the connection.
        if (attempt > maxRetries) {
            _state.value = LiveConnectionState.FAILED
            channel.close()
            return
        }
        _state.value = LiveConnectionState.RECONNECTING
        // Attempt 1 waits 1 s and attempt 3 waits 4 s; attempt 5 would wait 16 s but is held to 10
        // s.
        scope.launch {
            // As the reconnect step (pending RepositorySuspendLambda kind 2): the wait doubles
            // from 1 s with each attempt and is capped at 10 s.
            delay(Math.min(1000.0 * Math.pow(2.0, (attempt - 1).toDouble()), 10000.0).toLong())
            // open checks the closed flag again, so a close() during the wait stops the retry.
            open()
        }
    }

    fun close() {
        // The flag is set first, so the onClosed that follows socket.close returns from reconnect
        // without retrying.
        closed = true
        heartbeatJob?.cancel()
        socket?.close(1000, null)
        socket = null
        _state.value = LiveConnectionState.CLOSED
        channel.close()
    }

    companion object {
        const val OP_HEARTBEAT = 2
        const val OP_MESSAGE = 5
        const val OP_AUTH = 7
        const val OP_AUTH_REPLY = 8
        /**
         * The header is 4 + 2 + 2 + 4 + 4 bytes.
         */
        private const val HEADER_LENGTH = 16

        /**
         * A packet: total length, header length (16), protocol version 1, operation, sequence 1,
         * then the body.
         */
        @JvmStatic
        fun encode(operation: Int, body: ByteArray): ByteString {
            // ByteBuffer writes big-endian; a 10-byte body gives a length field of 26.
            val buffer = ByteBuffer.allocate(HEADER_LENGTH + body.size)
            buffer.putInt(HEADER_LENGTH + body.size)
            buffer.putShort(HEADER_LENGTH.toShort())
            buffer.putShort(1)
            buffer.putInt(operation)
            buffer.putInt(1)
            buffer.put(body)
            return buffer.array().toByteString()
        }

        /**
         * Splits a frame into its packets; a version-2 body is zlib-deflated packets of its own.
         */
        @JvmStatic
        fun decode(frame: ByteArray): List<Packet> {
            val packets = ArrayList<Packet>()
            val buffer = ByteBuffer.wrap(frame)
            // Trailing bytes shorter than a header are ignored.
            while (buffer.remaining() >= HEADER_LENGTH) {
                val start = buffer.position()
                val length = buffer.getInt()
                val headerLength = buffer.getShort().toInt()
                val version = buffer.getShort().toInt()
                val operation = buffer.getInt()
                buffer.getInt()
                // A bad or truncated length stops the loop; packets already read are still
                // returned.
                if (length < headerLength || start + length > frame.size) break
                // The body starts after headerLength bytes, so any header longer than 16 bytes is
                // skipped.
                val body = frame.copyOfRange(start + headerLength, start + length)
                buffer.position(start + length)
                if (version == 2 && operation == OP_MESSAGE) {
                    // The inflated body is decoded recursively into the packets inside it.
                    packets.addAll(decode(inflate(body)))
                } else {
                    packets.add(Packet(version, operation, body))
                }
            }
            return packets
        }

        private fun inflate(data: ByteArray): ByteArray {
            val inflater = Inflater()
            inflater.setInput(data)
            // The starting capacity is a guess of four times the input; the stream grows as
            // needed.
            val out = ByteArrayOutputStream(data.size * 4)
            val chunk = ByteArray(4096)
            while (!inflater.finished()) {
                val count = inflater.inflate(chunk)
                // Stops when no bytes come out and the input is used up or a dictionary is needed,
                // so truncated data yields partial output instead of an endless loop.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                out.write(chunk, 0, count)
            }
            // Releases the inflater's native memory.
            inflater.end()
            return out.toByteArray()
        }
    }
}
