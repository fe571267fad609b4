package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.BangumiDetailResponse
import com.dalnedex.app.data.model.response.BangumiInfo
import danmakuproto.parseDanmakuMeta
import kotlinx.serialization.json.Json

internal suspend fun fetchSeasonDetail(seasonId: Long, epId: Long): Result<BangumiInfo> {
    return try {
        // seasonId wins when both are positive; when neither is positive the function returns a
        // failure without making a request.
        val response = if (seasonId > 0) BangumiEpisodeRepository.api.getSeasonDetail(season_id = seasonId) else if (epId > 0) BangumiEpisodeRepository.api.getSeasonDetail(ep_id = epId) else return Result.failure(Exception("参数错误: seasonId 和 epId 不能同时为空"))
        // The raw body goes through limitEpisodesInJson before decoding; with an ep_id lookup,
        // seasonId may be 0 here.
        val bodyText = BangumiEpisodeRepository.limitEpisodesInJson(seasonId, response.string())
        val json = Json { ignoreUnknownKeys = true }
        val body = json.decodeFromString<BangumiDetailResponse>(bodyText)
        val info = body.result
        // A nonzero code and a missing result both count as failure, even when the JSON parsed.
        if (body.code != 0 || info == null) return Result.failure(Exception("获取番剧详情失败: ${body.message}"))
        Result.success(info)
    } catch (e: OutOfMemoryError) {
        Log.e("BangumiRepo", " getSeasonDetail OOM: 番剧数据过大，内存不足", e)
        System.gc()
        Result.failure(Exception("加载失败：番剧数据过大，请稍后重试"))
    } catch (e: Exception) {
        Log.e("BangumiRepo", "getSeasonDetail error", e)
        Result.failure(e)
    }
}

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
        // An empty payload yields null without parsing.
        if (data.isEmpty()) return null
        val reply = parseDanmakuMeta(data)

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

        // Missing or negative segment values become 0.
        val segmentTotal = (reply.danmakuSegments?.segmentTotal ?: 0L).coerceAtLeast(0L).toInt()
        val pageSizeMs = (reply.danmakuSegments?.pageSizeInMs ?: 0L).coerceAtLeast(0L)
        DanmakuViewMetadata(
            segmentTotal = segmentTotal,
            pageSizeMs = pageSizeMs,
            segmentCount = reply.segmentCount,
            danmakuSetting = settingMetadata
        )
    } catch (e: Exception) {
        // Any fetch or parse error also yields null, the same as an empty payload.
        Log.e("DanmakuRepo", " getDanmakuView failed: ${e.message}")
        null
    }
}
