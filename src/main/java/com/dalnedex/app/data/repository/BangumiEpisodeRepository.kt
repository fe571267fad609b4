/*
 * Fetches season details, episode lists, followed-series pages and play data through the shared
 * network client, and returns each outcome as a Result instead of throwing. Every suspend fetch
 * runs on the IO dispatcher and maps a non-zero response code or a missing payload to a failure
 * with a message. Coroutine cancellation is rethrown so callers can still cancel. A separate
 * helper trims oversized episode arrays in raw detail JSON, keeping a window around a target
 * episode. fetchBangumiDetail trims already-parsed details to the first 200 episodes.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import app.network.ApiClient
import com.dalnedex.app.core.network.BangumiApi
import com.dalnedex.app.data.model.response.BangumiDetail
import com.dalnedex.app.data.model.response.BangumiEpisode
import com.dalnedex.app.data.model.response.MyFollowBangumiData
import com.dalnedex.app.data.model.response.BangumiPlayData
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/**
 * 番剧/追番仓库 (Bangumi & MyFollow)
 */
object BangumiEpisodeRepository {
    /**
     * The API is taken from the client's lazy holder when this object is first initialised, and
     * every fetch below shares it.
     */
    val api: BangumiApi = ApiClient.lazyBangumiApi.value

    /**
     * 当 episodes 列表超过 200 集时，截取以防止 OOM。
     * 策略：取前 200 集；若目标 epId 位于第 200 集之后，则取目标附近的 190 集（靠近末尾时取最后 190 集），再接上头 10 集。
     * epId 不大于 0 时，从 user_status.progress.last_ep_id 读取目标 epId。
     */
    @JvmStatic
    fun limitEpisodesInJson(epId: Long, json: String): String {
        // Any failure while parsing or rebuilding the JSON falls through to the catch block, which
        // hands back the input string unchanged.
        return try {
            val root = Json { ignoreUnknownKeys = true }.parseToJsonElement(json).jsonObject
            // If result or episodes is absent, the input is returned as is; if either exists but
            // is not of the expected JSON type, the accessor throws and the catch returns the
            // input.
            val result = root["result"]?.jsonObject ?: return json
            val episodes = result["episodes"]?.jsonArray ?: return json

            // At most 200 episodes means no trimming and no re-serialisation.
            if (episodes.size <= 200) return json

            // 确定目标 epId
            val targetEpId = if (epId > 0L) epId else {
                // 从 user_status.progress.last_ep_id 获取
                result["user_status"]?.jsonObject
                    ?.get("progress")?.jsonObject
                    ?.get("last_ep_id")?.let { (it as? JsonPrimitive)?.longOrNull } ?: 0L
            }

            Log.w("BangumiRepo", " 番剧剧集过多 (${episodes.size}集)，截取 200 集以防止 OOM，目标 epId: $targetEpId")

            // With no usable target id, either because it is missing from user_status or is not
            // numeric, the first 200 episodes are kept.
            val limited = if (targetEpId > 0L) {
                // 找到目标 episode 的索引
                val targetIndex = episodes.indexOfFirst { element ->
                    (((element as? JsonObject)?.get("id") as? JsonPrimitive)?.longOrNull ?: 0L) == targetEpId
                }
                // A target in the first 200, or one not found at all, is already covered by the
                // plain first-200 slice.
                if (targetIndex != -1 && targetIndex >= 200) {
                    // 目标在 200 集之外，取目标附近 190 集 + 头 10 集
                    val head = episodes.take(10)
                    // Example with 500 episodes and the target at index 300: start is 205 and end
                    // is 395, giving 190 entries with the target in the middle.
                    var start = targetIndex - 95
                    var end = 200
                    if (start < 10) start = 10 else end = targetIndex + 95
                    // Near the end, for example 300 episodes with the target at index 250, end
                    // becomes 395 and is clamped to 300. Start then becomes 110, so the window is
                    // the last 190 entries.
                    if (end > episodes.size) {
                        end = episodes.size
                        start = (end - 190).coerceAtLeast(10)
                    }
                    // The first ten episodes are appended after the window, not placed before it,
                    // so the array is no longer in its original order.
                    JsonArray(episodes.subList(start, end) + head)
                } else {
                    JsonArray(episodes.take(200))
                }
            } else {
                JsonArray(episodes.take(200))
            }

            // JsonObject is read-only, so result and then root are copied into maps with the
            // replaced entry and wrapped again. All other fields are kept.
            val newResult = JsonObject(result.toMutableMap().apply {
                put("episodes", limited)
            })
            JsonObject(root.toMutableMap().apply {
                put("result", newResult)
            }).toString()
        } catch (e: Exception) {
            Log.w("BangumiRepo", "limitEpisodesInJson 处理失败，返回原 JSON: ${e.message}")
            json
        }
    }

    // 季详情
    @JvmName("fetchSeasonBrief")
    suspend fun fetchSeasonBrief(seasonId: Long): Result<BangumiDetail> = withContext(Dispatchers.IO) {
        try {
            // This uses the same detail endpoint as fetchBangumiDetail, but it returns the episode
            // list untrimmed.
            val response = api.getBangumiDetail(seasonId = seasonId)
            if (response.code == 0 && response.result != null) Result.success(response.result)
            else Result.failure(Exception("季详情获取失败: ${response.message}"))
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of becoming a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // 番剧详情
    @JvmName("fetchBangumiDetail")
    suspend fun fetchBangumiDetail(seasonId: Long): Result<BangumiDetail> = withContext(Dispatchers.IO) {
        try {
            val response = api.getBangumiDetail(seasonId = seasonId)
            if (response.code == 0) {
                val detail = response.result
                if (detail != null) {
                    val limitedDetail = detail.copy(
                        episodes = if (detail.episodes.size > 200) {
                            Log.w("BangumiRepo", " 番剧剧集过多 (${detail.episodes.size}集)，强制截取前 200 集")
                            detail.episodes.take(200)
                        } else {
                            detail.episodes
                        }
                    )
                    Result.success(limitedDetail)
                } else {
                    Result.failure(Exception("番剧详情解析为空 (season_id=$seasonId)"))
                }
            } else Result.failure(Exception("番剧详情获取失败: ${response.message}"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    @JvmName("fetchSeasonEpisodes")
    suspend fun fetchSeasonEpisodes(seasonId: Long, epId: Long): Result<List<BangumiEpisode>> = withContext(Dispatchers.IO) {
        try {
            // Episodes come from the play-url endpoint with fixed cid, qn and fnval arguments, not
            // from the detail endpoint.
            val response = api.getPgcPlayUrl(epId = epId, seasonId = seasonId, cid = 0, qn = 64, fnval = 4048)
            if (response.code == 0) {
                // A successful code with no result yields an empty list rather than a failure.
                Result.success(response.result?.episodes ?: emptyList())
            } else Result.failure(Exception(response.message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // =========================================
    // 番剧/追番 (Bangumi & MyFollow)
    // =========================================

    @JvmName("fetchRangeData")
    suspend fun fetchRangeData(type: Int, pageNum: Int, pageSize: Int): Result<MyFollowBangumiData> = withContext(Dispatchers.IO) {
        try {
            // The type, page number and page size pass straight through as type, pn and ps.
            val response = api.getMyFollowBangumi(type = type, pn = pageNum, ps = pageSize)
            if (response.code == 0 && response.data != null) Result.success(response.data)
            else Result.failure(Exception("追番列表获取失败: ${response.message}"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // 番剧播放
    @JvmName("fetchPlayInfo")
    suspend fun fetchPlayInfo(epId: Long, qn: Int, cid: Long, from: String, seasonId: Long?): Result<BangumiPlayData> = withContext(Dispatchers.IO) {
        try {
            val response = api.getPgcPlayUrl(epId = epId, cid = cid, qn = qn, from = from, seasonId = seasonId)
            if (response.code == 0) {
                // The error message for a non-zero code includes the numeric code alongside the
                // server message.
                val data = response.result; if (data != null) Result.success(data) else Result.failure(Exception("番剧结果为空"))
            } else Result.failure(Exception("番剧接口错误 [${response.code}]: ${response.message}"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
