/*
 * Fetches a season's detail by season id, or by episode id when no season id is given. Before
 * decoding, the raw JSON body goes through limitEpisodesInJson. A non-zero code, a missing result,
 * running out of memory or any other exception each comes back as a failure rather than a throw.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.BangumiDetailResponse
import com.dalnedex.app.data.model.response.BangumiDetail
import kotlinx.serialization.json.Json

// Split out of RepositoryFetchContinuation.kt (an R8-merged file): the season detail (with its
// episodes) that the season page and the episode's play source load, as BangumiEpisodeRepository's.
internal suspend fun BangumiEpisodeRepository.fetchSeasonDetail(seasonId: Long, epId: Long): Result<BangumiDetail> {
    return try {
        // A positive season id wins even when an episode id is also given; with both at zero or
        // below it fails before any request.
        val response = if (seasonId > 0) BangumiEpisodeRepository.api.getSeasonDetail(season_id = seasonId) else if (epId > 0) BangumiEpisodeRepository.api.getSeasonDetail(ep_id = epId) else return Result.failure(Exception("参数错误: seasonId 和 epId 不能同时为空"))
        val bodyText = BangumiEpisodeRepository.limitEpisodesInJson(seasonId, response.string())
        // ignoreUnknownKeys lets the body carry fields BangumiDetailResponse lacks without failing
        // the decode.
        val json = Json { ignoreUnknownKeys = true }
        val body = json.decodeFromString<BangumiDetailResponse>(bodyText)
        val info = body.result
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
