/*
 * Turns a live room's connection-state updates and raw danmaku packets into status messages and
 * timed danmaku items for the room's view model. The kind given at construction picks which of the
 * two flows an instance collects. Each value is ignored unless the room reports that the ids still
 * match its current room. A packet is decoded from UTF-8 to JSON, checked for DANMU_MSG and turned
 * into a DanmakuItem. That item is stamped with a display time, appended to the room's shared
 * buffer and trimmed by age and count, and then a publish job is started if none is running.
 */
package app.liveplayer

import androidx.lifecycle.viewModelScope
import app.audio.Trace2
import app.danmaku2.DanmakuItem
import app.detail.LiveConnectionState
import app.detail.Packet
import app.diagnostics.DiagnosticLog
import kotlin.math.max
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import live.LivePlayerViewModel

class LiveDanmakuHandler(
    val room: LivePlayerViewModel,
    val roomId: Long,
    val realRoomId: Long,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Kind 0 expects LiveConnectionState values and any other kind expects Packet values; a value
     * of the other type fails the cast and throws from emit.
     */
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val state = value as LiveConnectionState
                Trace2.log("handleLiveDanmakuConnectionState")
                if (room.isCurrentRoom(realRoomId, roomId)) {
                    when (state) {
                        LiveConnectionState.CONNECTED -> room.showDanmakuStatus("弹幕已连接")
                        LiveConnectionState.RECONNECTING -> room.showDanmakuStatus("弹幕重连中...")
                        // Only a failure is also reported to the diagnostic log; states other than
                        // the three listed leave the shown status unchanged.
                        LiveConnectionState.FAILED -> {
                            DiagnosticLog.reportLiveError(roomId, "danmaku_connect", "直播弹幕连接失败", null)
                            room.showDanmakuStatus("直播弹幕连接失败")
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val packet = value as Packet
                if (room.isCurrentRoom(roomId, realRoomId)) {
                    val danmakuBuffer = room.danmakuBuffer
                    Trace2.log("handleLiveDanmakuPacket")
                    // With danmaku disabled, packets for the current room are dropped rather than
                    // buffered, so nothing from that period is shown after re-enabling.
                    if (room.danmakuEnabled.value) {
                        val packetDanmaku: DanmakuItem? = run {
                            val rawPayload = String(packet.body, Charsets.UTF_8)
                            var uid = ""
                            // NUL characters are stripped before trimming, and a payload that is
                            // blank after that yields no item.
                            val payload = rawPayload.replace("\u0000", "").trim()
                            if (payload.isBlank()) return@run null
                            // Malformed JSON here drops the packet, as does an error in the field
                            // extraction below.
                            val event: JSONObject = when {
                                payload.startsWith("{") -> runCatching { JSONObject(payload) }.getOrNull() ?: return@run null
                                // For an array payload only its first element is used, and only
                                // when that element is an object.
                                payload.startsWith("[") -> runCatching { JSONArray(payload).optJSONObject(0) }.getOrNull() ?: return@run null
                                else -> return@run null
                            }

                            runCatching {
                                // Only the part before the first colon is compared, so a cmd such
                                // as "DANMU_MSG:4:0" is still accepted.
                                if (event.optString("cmd").substringBefore(':') != "DANMU_MSG") {
                                    return@runCatching null
                                }
                                val info = event.optJSONArray("info") ?: return@runCatching null
                                val text = info.opt(1)?.toString()?.trim() ?: ""
                                if (text.isBlank()) return@runCatching null

                                val options = info.optJSONArray(0)
                                val userInfo = info.optJSONArray(2)
                                val textColor = LivePlayerViewModel.parseColor(options)
                                userInfo?.opt(0)?.toString()?.let { uid = it }
                                // The first non-null of options indexes 5, 6 and 7 becomes the
                                // time, and if all are null the counter supplies it; if the chosen
                                // value is zero or below, a further counter value becomes the id
                                // below.
                                val danmakuTime = LiveUtils.optLong(options, 5)
                                    ?: LiveUtils.optLong(options, 6)
                                    ?: LiveUtils.optLong(options, 7)
                                    ?: run {
                                        Trace2.log("nextLiveDanmakuId")
                                        room.liveDanmakuIdCounter++
                                    }
                                val id = if (danmakuTime > 0) {
                                    danmakuTime
                                } else {
                                    Trace2.log("nextLiveDanmakuId")
                                    room.liveDanmakuIdCounter++
                                }
                                // Without a sender uid in userInfo[0], the sender id is built from
                                // the item id, e.g. id 42 gives "live-42".
                                val uidText = uid.ifBlank { "live-$id" }

                                DanmakuItem().apply {
                                    this.text = text
                                    // The parsed color keeps only its low 24 bits and is forced
                                    // fully opaque, so 0x12FF0000 becomes 0xFFFF0000.
                                    color = (0xff000000).toInt() or (textColor and 0xFFFFFF)
                                    textSize = 25f
                                    mode = 1001
                                    this.id = id
                                    senderId = uidText
                                    weight = 10
                                }
                            }.getOrNull()
                        }

                        if (packetDanmaku != null) {
                            val currentPositionMs = max(room.playbackState.value.positionMs, room.liveEdgeMs())
                            // Space new items at least 70 ms apart, slightly ahead of the playhead.
                            val nextTimeMs = max(currentPositionMs + 220L, room.lastTimeMs + 70L)
                            room.lastTimeMs = nextTimeMs
                            packetDanmaku.timeMs = nextTimeMs
                            danmakuBuffer.addLast(packetDanmaku)
                            Trace2.log("trimLiveDanmakuBuffer")
                            // Items timed more than 45 s before the current time are removed from
                            // the front, then the oldest go until at most 180 remain; trimming
                            // from the front relies on the buffer being in time order, as the
                            // increasing stamps above produce.
                            val trimBeforeMs = (currentPositionMs - 45000L).coerceAtLeast(0L)
                            while (danmakuBuffer.isNotEmpty() && danmakuBuffer.first().timeMs < trimBeforeMs) {
                                danmakuBuffer.removeFirst()
                            }
                            while (danmakuBuffer.size > 180) {
                                danmakuBuffer.removeFirst()
                            }
                            Trace2.log("scheduleDanmakuPublish")
                            // A new publish job is launched only when none exists or the previous
                            // one has finished, so a burst of packets shares one running
                            // publisher.
                            if (room.publishJob?.isActive != true) {
                                room.publishJob = room.viewModelScope.launch { LiveTimerTask(0, room).run() }
                            }
                        }
                    }
                }
            }
        }
    }
}
