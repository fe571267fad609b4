package com.dalnedex.app.data.repository

import android.content.Context
import android.util.Log
import app.network.ApiClient
import com.dalnedex.app.data.model.response.VideoDetailResponse
import com.dalnedex.app.data.model.response.ViewInfo
import java.util.concurrent.CancellationException

object VideoRepository {
    /** Set by the video_repository_init start-up task. */
    @Volatile
    var appContext: Context? = null

    suspend fun getVideoDetail(bvid: String): VideoDetailResponse = ApiClient.api.getVideoDetail(bvid)

    /**
     * A failed request, or a nonzero response code, gives an empty list; cancellation is rethrown.
     */
    suspend fun fetchRelatedVideos(bvid: String): List<ViewInfo> = try {
        val response = ApiClient.api.getRelatedVideos(bvid)
        if (response.code == 0) response.data ?: emptyList() else emptyList()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("VideoRepo", "fetchRelatedVideos failed: bvid=$bvid", e)
        emptyList()
    }
}
