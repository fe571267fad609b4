/*
 * Fetches the danmaku view reply for a video part and reduces it to a DanmakuViewMetadata, or
 * returns null when the data is empty or any Exception is thrown.
 * DanmakuRepository.fetchDanmakuBytes receives a protobuf call and a JSON call whose decoded
 * response is re-encoded as protobuf, so parsing always sees protobuf bytes.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import danmakuproto.parseDanmakuMeta

internal suspend fun fetchDanmakuView(cid: Long, aid: Long): DanmakuViewMetadata? {
    return try {
        val data = DanmakuRepository.fetchDanmakuBytes(
            "getDanmakuView cid=$cid aid=$aid",
            {
                pbRetrofit.dmWebView(cid, 1, aid).bytes()
            },
            {
                // Fallback: fetch the JSON variant and re-encode it as protobuf bytes
                val json = pbRetrofit.dmWebViewJson(cid, 1, aid).string()
                kotlinx.serialization.json.Json.decodeFromString<com.dalnedex.app.data.model.response.PbJsonDanmakuViewResponse>(json).toPbDanmakuViewResponse().encode()
            }
        )
        // Empty bytes return null before parsing is attempted.
        if (data.isEmpty()) return null
        val reply = parseDanmakuMeta(data)

        // A missing danmakuSetting leaves the setting null, and aiLevel is clamped after the zero
        // check, so 15 becomes 10 and -2 becomes 0.
        val settingMetadata = reply.danmakuSetting?.let { setting ->
            DanmakuWebSetting(
                dmSwitch = setting.dmSwitch,
                allowScroll = setting.allowScroll,
                allowTop = setting.allowTop,
                allowBottom = setting.allowBottom,
                allowColor = setting.allowColor,
                allowSpecial = setting.allowSpecial,
                aiSwitch = setting.aiSwitch,
                // 0 means unset; fall back to level 3
                aiLevel = if (setting.aiLevel == 0) 3 else setting.aiLevel.coerceIn(0, 10)
            )
        }

        // Missing or negative values become 0, so a reply without danmakuSegments gives
        // segmentTotal 0 and pageSizeMs 0.
        val segmentTotal = (reply.danmakuSegments?.segmentTotal ?: 0L).coerceAtLeast(0L).toInt()
        val pageSizeMs = (reply.danmakuSegments?.pageSizeInMs ?: 0L).coerceAtLeast(0L)
        DanmakuViewMetadata(
            segmentTotal = segmentTotal,
            pageSizeMs = pageSizeMs,
            segmentCount = reply.segmentCount,
            danmakuSetting = settingMetadata
        )
    } catch (e: Exception) {
        // Errors from either fetch path, JSON decoding or parsing end here and give the same null
        // as empty data.
        Log.e("DanmakuRepo", " getDanmakuView failed: ${e.message}")
        null
    }
}
