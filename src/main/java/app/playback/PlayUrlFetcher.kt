package app.playback

import com.dalnedex.app.data.model.response.PlayUrlData
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.VideoRepository

/**
 * Loads a regular video's view info, then the play URLs of the requested page. A cid of zero or
 * less plays the video's first page. startPositionMs is carried for the caller's resume and is
 * not sent.
 */
internal suspend fun PlayUrlFetcher(
    startPositionMs: Long,
    quality: Int,
    initialCid: Long,
    playbackBvid: String,
): Result<Pair<ViewInfo, PlayUrlData>> {
    val bvid = playbackBvid.trim()
    val view = VideoRepository.getVideoDetailData(bvid, 0L).getOrElse { return Result.failure(it) }
    val cid = if (initialCid > 0L) initialCid else view.cid
    val viewInfo = if (view.cid == cid) view else view.copy(cid = cid)
    return VideoRepository.getPlayUrlData(viewInfo.bvid.ifBlank { bvid }, cid, quality).map { viewInfo to it }
}
