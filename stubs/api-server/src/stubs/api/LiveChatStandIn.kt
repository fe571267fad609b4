// Stand-in for the video site's live danmaku server, for tests and runs on this machine.
package stubs.api

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.DeflaterOutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * The live rooms' danmaku WebSocket on 127.0.0.1, path /sub (MockWebServer does the upgrade and
 * the framing). Each binary message is a packet: total length, header length 16, version,
 * operation and sequence, then the body. An auth packet (op 7) whose key is a token that
 * getDanmuInfo gave out for its room is answered with op 8, then the room's chat lines of
 * live.json go out as DANMU_MSG commands (op 5), zlib-packed into one version-2 packet when the
 * auth asks protover 2; any other key closes the socket. A heartbeat (op 2) is answered with op 3
 * and the room's online count.
 */
class LiveChatStandIn(private val data: StandInData) {
    private val tokens = ConcurrentHashMap<String, Long>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/sub") MockResponse().withWebSocketUpgrade(Listener()) else MockResponse().setResponseCode(404)
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    val port: Int get() = server.port

    /** A new token for [roomId], as getDanmuInfo hands it out. */
    fun issueToken(roomId: Long): String = UUID.randomUUID().toString().also { tokens[it] = roomId }

    fun stop() = server.shutdown()

    private inner class Listener : WebSocketListener() {
        private var room: JsonObject? = null

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val header = ByteBuffer.wrap(bytes.toByteArray())
            val length = header.getInt()
            val headerLength = header.getShort().toInt()
            header.getShort()
            val body = bytes.substring(headerLength, length).utf8()
            when (header.getInt()) {
                OP_AUTH -> {
                    val auth = Json.parseToJsonElement(body).jsonObject
                    val roomId = auth.getValue("roomid").jsonPrimitive.long
                    if (tokens[auth["key"]?.jsonPrimitive?.content] != roomId) {
                        webSocket.close(1008, "auth failed")
                        return
                    }
                    room = data.liveRooms.first { it.long("roomid") == roomId }
                    webSocket.send(packet(1, OP_AUTH_REPLY, json(obj("code" to 0)).toString().toByteArray()))
                    val lines = data.liveChat.filter { it.long("room") == roomId }.map { line ->
                        val user = data.user(line.long("uid"))
                        val info = listOf(
                            listOf(0, 1, 25, line.long("color"), System.currentTimeMillis(), line.long("id")),
                            line.str("text"),
                            listOf(line.long("uid"), user?.str("name").orEmpty()),
                        )
                        packet(0, OP_MESSAGE, json(obj("cmd" to "DANMU_MSG", "info" to info)).toString().toByteArray())
                    }
                    if (lines.isEmpty()) return
                    if (auth["protover"]?.jsonPrimitive?.int == 2) {
                        val packed = ByteArrayOutputStream()
                        DeflaterOutputStream(packed).use { out -> lines.forEach { out.write(it.toByteArray()) } }
                        webSocket.send(packet(2, OP_MESSAGE, packed.toByteArray()))
                    } else {
                        lines.forEach { webSocket.send(it) }
                    }
                }
                OP_HEARTBEAT -> {
                    val online = room?.long("online") ?: 0L
                    webSocket.send(packet(1, OP_HEARTBEAT_REPLY, ByteBuffer.allocate(4).putInt(online.toInt()).array()))
                }
            }
        }
    }

    private fun packet(version: Int, operation: Int, body: ByteArray): ByteString =
        ByteBuffer.allocate(16 + body.size).putInt(16 + body.size).putShort(16).putShort(version.toShort())
            .putInt(operation).putInt(1).put(body).array().toByteString()

    private companion object {
        const val OP_HEARTBEAT = 2
        const val OP_HEARTBEAT_REPLY = 3
        const val OP_MESSAGE = 5
        const val OP_AUTH = 7
        const val OP_AUTH_REPLY = 8
    }
}
