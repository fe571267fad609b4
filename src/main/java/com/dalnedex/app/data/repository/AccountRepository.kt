package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.model.response.PbpHeatmapResponse
import com.dalnedex.app.data.model.response.PlayUrlData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Members R8 merged under this name, each going to its own home: the signed-in account's nav
 * info, a video's heatmap and its play URLs at one quality.
 */
object AccountRepository {
    /**
     * The nav info of the current session (isLogin, mid, the wbi key URLs), as StartupWarmupTask
     * stage 1 requests and caches it.
     */
    @JvmName("fetchNavInfo")
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchNavInfo(): Result<NavData> = withContext(Dispatchers.IO) {
        StartupWarmupTask(1).run() as Result<NavData>
    }

    /**
     * The play heatmap of page [cid]; [bvid] goes as the keyword.
     */
    @JvmName("getPbpHeatmap")
    suspend fun getPbpHeatmap(cid: Long, aid: Long, bvid: String): Result<PbpHeatmapResponse?> =
        loadPbpHeatmap(cid, aid, bvid)

    /**
     * The play URLs of page [id] of video [name] (a bvid) at [quality].
     */
    suspend fun fetchAtQuality(name: String, id: Long, quality: Int): Result<PlayUrlData> =
        VideoRepository.getPlayUrlData(name, id, quality)

    /**
     * The play URLs of page [id] of video [name] at [quality], asked as [request], with the
     * endpoint that answered; null when the fetch fails.
     */
    suspend fun fetchWithRequest(name: String, id: Long, quality: Int, request: PlayUrlRequest): PlayUrlFetchResult? =
        VideoRepository.getPlayUrlData(name, id, quality).getOrNull()?.let { PlayUrlFetchResult(it, PlayUrlSource.WEB) }

    /**
     * Whether the stored quality may be played as it is, above the logged-in cap of 80: only a
     * logged-in VIP account may.
     */
    @JvmStatic
    suspend fun fetchQualityFlag(isLoggedIn: Boolean, isVip: Boolean, storedQuality: Int, autoQualityEnabled: Boolean): Boolean =
        isLoggedIn && isVip
}
