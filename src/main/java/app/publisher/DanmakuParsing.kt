/*
 * Turns protobuf danmaku bytes from the server into the app's own danmaku types. One function
 * reads a segment reply into a list of danmaku elements, and the other reads a web-view reply into
 * a metadata object. Neither lets a parse error escape: each logs it and returns an empty list or
 * a default reply.
 */
package app.publisher

import android.util.Log
import com.dalnedex.app.proto.dm.DmSegMobileReply
import com.dalnedex.app.proto.dmview.DanmuWebPlayerConfig
import com.dalnedex.app.proto.dmview.DmSegConfig
import com.dalnedex.app.proto.dmview.DmWebViewReply

/**
 * Every entry in the returned list is a non-null DanmakuElem, in elemsList order.
 */
fun parseDanmakuSegment(data: ByteArray): List<Any?> {
    val length = data.size
    val empty = emptyList<Any?>()
    if (length == 0) {
        return empty
    }
    try {
        val elemsList = DmSegMobileReply.parseFrom(data).elemsList
        val items = ArrayList<Any?>()
        for (elem in elemsList) {
            val id = elem.id
            val progress = elem.progress
            val mode = elem.mode
            val fontsize = elem.fontsize
            val color = elem.color
            val midHash = elem.midHash
            val content = elem.content
            val weight = elem.weight
            val pool = elem.pool
            // Each field of the proto element is copied one-to-one into the app-level element, in
            // constructor order.
            var item: app.danmaku2.DanmakuElem? = app.danmaku2.DanmakuElem(id, progress, mode, fontsize, color, midHash, content, weight, pool)
            // Elements whose content is blank are dropped, so the result may be shorter than
            // elemsList.
            if (content.isBlank()) {
                item = null
            }
            if (item != null) {
                items.add(item)
            }
        }
        return items
    } catch (e: Exception) {
        // Any exception, such as an InvalidProtocolBufferException from parseFrom, is logged with
        // its stack trace and turned into an empty list.
        Log.e("DanmakuProto", "Failed to parse protobuf danmaku: " + e.message, e)
        return empty
    }
}

fun parseDanmakuMetadata(bytes: ByteArray): app.danmaku2.DmWebViewReply {
    // Empty input, like a parse failure below, yields a reply built from the defaults.
    if (bytes.size == 0) {
        return app.danmaku2.DmWebViewReply()
    }
    try {
        val reply = DmWebViewReply.parseFrom(bytes)
        // Protobuf getters return a default instance for an unset submessage, so only the
        // has-check can tell that dmSetting is absent, and absent maps to null.
        val dmSetting: DanmuWebPlayerConfig? = if (reply.hasDmSetting()) reply.dmSetting else null
        val state = reply.state
        val textSide = reply.textSide
        var dmSge: DmSegConfig? = reply.dmSge
        if (!reply.hasDmSge()) {
            dmSge = null
        }
        // Only pageSize and total are kept from the segment config.
        val segmentConfig = if (dmSge != null) app.danmaku2.DanmakuReplyMeta(dmSge.pageSize, dmSge.total) else null
        val count = reply.count
        val settings = if (dmSetting != null) {
            app.danmaku2.DanmakuReplyItem(
                dmSetting.dmSwitch, dmSetting.aiSwitch, dmSetting.aiLevel,
                dmSetting.blocktop, dmSetting.blockscroll, dmSetting.blockbottom,
                dmSetting.blockcolor, dmSetting.blockspecial, dmSetting.opacity,
                dmSetting.dmarea, dmSetting.speedplus, dmSetting.fontsize
            )
        } else {
            null
        }
        return app.danmaku2.DmWebViewReply(state = state, textSide = textSide, dmSge = segmentConfig, count = count, dmSetting = settings)
    } catch (e: Exception) {
        Log.e("DanmakuProto", "Failed to parse danmaku metadata: " + e.message, e)
        return app.danmaku2.DmWebViewReply()
    }
}
