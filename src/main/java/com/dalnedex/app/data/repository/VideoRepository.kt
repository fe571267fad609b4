package com.dalnedex.app.data.repository

import android.content.Context
import android.util.Log
import app.network.ApiClient
import cache.RelatedVideoCache
import com.dalnedex.app.data.model.response.PlayUrlData
import com.dalnedex.app.data.model.response.VideoDetailResponse
import com.dalnedex.app.data.model.response.ViewInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VideoRepository {
    /** Set by the video_repository_init start-up task. */
    @Volatile
    var appContext: Context? = null

    suspend fun getVideoDetail(bvid: String): VideoDetailResponse = ApiClient.api.getVideoDetail(bvid)

    /**
     * The view info (pages, owner, stat) of one video; a nonzero code or missing data fails. The
     * view endpoint is asked by bvid, so aid is not sent.
     */
    suspend fun getVideoDetailData(bvid: String, aid: Long): Result<ViewInfo> = withContext(Dispatchers.IO) {
        try {
            val response = ApiClient.api.getVideoDetail(bvid)
            val data = response.data
            if (response.code == 0 && data != null) {
                Result.success(data)
            } else {
                Result.failure(Exception(response.message.ifBlank { "视频信息加载失败 (${response.code})" }))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("VideoRepo", "getVideoDetailData failed: bvid=$bvid aid=$aid", e)
            Result.failure(e)
        }
    }

    /**
     * The wbi-signed play URLs of one page at the asked quality (qn); the server may answer with a
     * lower one. fnval 4048 asks for DASH with HDR, 4K, Dolby and AV1 where offered.
     */
    suspend fun getPlayUrlData(bvid: String, cid: Long, quality: Int): Result<PlayUrlData> = withContext(Dispatchers.IO) {
        try {
            val api = ApiClient.api
            val params = mapOf(
                "bvid" to bvid,
                "cid" to cid.toString(),
                "qn" to quality.toString(),
                "fnval" to "4048",
                "fnver" to "0",
                "fourk" to "1"
            )
            val response = api.getPlayUrl(SearchRepo.signWithWbi(params))
            val data = response.data
            if (response.code == 0 && data != null) {
                Result.success(data)
            } else {
                Result.failure(Exception(response.message.ifBlank { "播放地址加载失败 (${response.code})" }))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("VideoRepo", "getPlayUrlData failed: bvid=$bvid cid=$cid qn=$quality", e)
            Result.failure(e)
        }
    }

    /**
     * A failed request, or a nonzero response code, gives an empty list; cancellation is rethrown.
     */
    suspend fun fetchRelatedVideos(bvid: String): List<ViewInfo> = try {
        val response = ApiClient.api.getRelatedVideos(bvid)
        // Kept for DetailViewModel.loadRelatedVideos, which reads the cache before it asks again.
        if (response.code == 0) response.data.orEmpty().also { if (it.isNotEmpty()) RelatedVideoCache.cache.put(bvid.trim(), it) } else emptyList()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("VideoRepo", "fetchRelatedVideos failed: bvid=$bvid", e)
        emptyList()
    }
}
