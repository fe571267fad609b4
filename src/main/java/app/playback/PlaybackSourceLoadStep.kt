/*
 * Turns a playback id into either a PlaybackSuccess or a PlaybackError, returned as Any. Ids with
 * an "ep" or "ss" prefix go through season detail and episode play info; all other ids go through
 * PlayUrlFetcher. Both paths finish the same way. They fall back to one synthetic page when the
 * page list is empty, and ask the PlaybackUrlResolver to build a source for the current cid with
 * that page's duration. They then find the starting page index. The class keeps only its
 * constructor settings and holds no mutable state.
 */
package app.playback

import com.dalnedex.app.core.store.SourcePreference
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.BangumiEpisodeRepository
import com.dalnedex.app.data.repository.fetchSeasonDetail
import app.util.CommonHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Only the regular path reads startPositionMs, and autoPlay is passed on as forceRefresh when the
 * source is built.
 */
internal class PlaybackSourceLoadStep(
    private val playbackBvid: String,
    private val initialCid: Long,
    private val quality: Int,
    private val loader: PlaybackUrlResolver,
    private val useDashFormat: Boolean,
    private val allowHighQuality: Boolean,
    private val allowTrialPlayback: Boolean,
    private val autoPlay: Boolean,
    private val startPositionMs: Long,
) {
    /**
     * The result is a PlaybackSuccess or a PlaybackError, and scope is used only by the
     * non-bangumi path.
     */
    suspend fun load(scope: CoroutineScope): Any {
        // Bangumi ids come as "ep<episodeId>" or "ss<seasonId>"; everything else is a regular video.
        return if (playbackBvid.startsWith("ep") || playbackBvid.startsWith("ss")) {
            loadFromSeason()
        } else {
            loadFromPlayUrl(scope)
        }
    }

    private suspend fun loadFromSeason(): Any {
         // A suffix that is not a number gives 0, the same as an absent id, so "epabc" behaves
         // like a bare season request. At most one of epId and ssId is nonzero; for example,
         // "ep123" gives epId 123 and ssId 0.
         val epId = if (playbackBvid.startsWith("ep")) playbackBvid.substring(2).toLongOrNull() ?: 0L else 0L
         val ssId = if (playbackBvid.startsWith("ss")) playbackBvid.substring(2).toLongOrNull() ?: 0L else 0L

         // 1. Fetch season episodes
         val detailRes = BangumiEpisodeRepository.fetchSeasonDetail(ssId, epId)
         if (detailRes.isFailure) {
             return PlaybackError(detailRes.exceptionOrNull()?.message ?: "加载番剧详情失败")
         }
         val detail = detailRes.getOrThrow()
         // An explicit epId wins, then a match on initialCid, then the first episode. An epId or
         // cid that is not in the list also falls back to the first episode; only an empty or null
         // list ends in an error.
         val episode = when {
             epId > 0 -> detail.episodes?.firstOrNull { it.id == epId }
             initialCid > 0 -> detail.episodes?.firstOrNull { it.cid == initialCid }
             else -> null
         } ?: detail.episodes?.firstOrNull()
             ?: return PlaybackError("未找到可播放的剧集")
         val resolvedSeasonId = detail.seasonId
         // The request uses the chosen episode's own id and cid and the season id from the detail,
         // not the parsed ids, so an "ss" request still sends a real episode id.
         val playInfoRes = BangumiEpisodeRepository.fetchPlayInfo(
             epId = episode.id,
             qn = quality,
             cid = episode.cid,
             from = episode.bvid,
             seasonId = resolvedSeasonId
         )

         if (playInfoRes.isFailure) {
             return PlaybackError(playInfoRes.exceptionOrNull()?.message ?: "加载番剧播放地址失败")
         }
         val playInfo = playInfoRes.getOrThrow()

         // Page numbers are 1-based list positions. The duration is divided by 1000, so 1,440,000
         // becomes 1440.
         val pages = detail.episodes?.mapIndexed { index, ep ->
            Page(ep.cid, index + 1, "bangumi", "${ep.title} ${ep.longTitle}", ep.duration / 1000L)
         } ?: emptyList()

         val currentVideoId = playbackBvid.trim().ifBlank { "ep${episode.id}" }
         // The season title stands in as the owner name with mid 0, and any missing stat counts
         // become 0.
         val viewInfo = ViewInfo(
             bvid = currentVideoId,
             aid = episode.aid,
             cid = episode.cid,
             title = detail.title,
             desc = detail.evaluate,
             pic = detail.cover,
             pubdate = episode.pubTime,
             tname = detail.seasonTypeName.ifBlank { "番剧" },
             owner = Owner(mid = 0, name = detail.title, face = detail.squareCover),
             stat = Stat(
                 detail.stat?.views?.toInt() ?: 0,
                 detail.stat?.danmakus?.toInt() ?: 0,
                 detail.stat?.reply?.toInt() ?: 0,
                 detail.stat?.likes?.toInt() ?: 0,
                 detail.stat?.coins?.toInt() ?: 0,
                 detail.stat?.favorites?.toInt() ?: 0,
                 detail.stat?.share?.toInt() ?: 0,
             ),
             pages = pages,
             0,
             null,
             null,
         )

         // The saved progress time and episode id are passed into the play data as well as being
         // used for the resume position below.
         val playData = CommonHelpers.toPlayUrlData(playInfo, detail.userStatus?.progress?.lastTime?.toInt(), detail.userStatus?.progress?.lastEpId)
         
         val resolvedPages = viewInfo.pages.ifEmpty {
             listOf(Page(cid = viewInfo.cid, page = 1, part = viewInfo.title))
         }
         // With no initial cid, a saved episode that differs from the chosen one moves the resume
         // into that episode's cid. For example, lastEpId 7 with lastTime 90 gives ep 7's cid at
         // 90,000 ms. If that episode is not in the list, the result is null. This branch does not
         // require lastTime > 0.
         val resumePosition = if (initialCid == 0L) {
            val lastEpId = detail.userStatus?.progress?.lastEpId ?: 0L
            val lastTime = detail.userStatus?.progress?.lastTime ?: 0L
            if (lastEpId > 0L && lastEpId != episode.id) {
                val targetEp = detail.episodes?.firstOrNull { it.id == lastEpId }
                targetEp?.let { ResumePosition(cid = it.cid, positionMs = lastTime * 1000L) }
            } else if (lastTime > 0L && lastEpId == episode.id) {
                ResumePosition(cid = episode.cid, positionMs = lastTime * 1000L)
            } else null
         } else {
             // A specific episode was requested: only resume if the saved progress belongs to it.
             val progress = detail.userStatus?.progress
             if (progress != null && progress.lastTime > 0L && progress.lastEpId == episode.id) {
                 ResumePosition(cid = episode.cid, positionMs = progress.lastTime * 1000L)
             } else null
         }
         
         val durationMs = CommonHelpers.findPageDurationMs(viewInfo.cid, resolvedPages)
         // The referer is tied to the chosen episode id and is sent only on this path.
         val bangumiReferer = "https://www.bilibili.com/bangumi/play/ep${episode.id}"
         // A null source from the resolver becomes an error instead of a success without a stream.
         val source = loader.buildPlaybackSource(
             playData = playData,
             cid = viewInfo.cid,
             durationMs = durationMs,
             preferredQuality = quality,
             sourcePreference = SourcePreference.BILIVIDEO,
             useDashFormat = useDashFormat,
             allowHighQuality = allowHighQuality,
             allowTrialPlayback = allowTrialPlayback,
             forceRefresh = autoPlay,
             referer = bangumiReferer,
         ) ?: return PlaybackError("未找到可播放的流")
         // indexOfFirst returns -1 when the cid is not among the pages, and this is clamped to 0.
         val initialIndex = resolvedPages.indexOfFirst { it.cid == viewInfo.cid }.coerceAtLeast(0)
         return PlaybackSuccess(
             viewInfo = viewInfo,
             resolvedPages = resolvedPages,
             initialIndex = initialIndex,
             source = source,
             resumePosition = resumePosition,
         )
    }

    private suspend fun loadFromPlayUrl(scope: CoroutineScope): Any {
        // The fetch runs in the caller's scope and is awaited at once. Its result exposes
        // exceptionOrNull and getOrThrow and is split into view info and play data.
        val result = scope.async {
            PlayUrlFetcher(
                startPositionMs = startPositionMs,
                quality = quality,
                initialCid = initialCid,
                playbackBvid = playbackBvid,
            )
        }.await()

        // A failed fetch becomes a PlaybackError, with a default message when the throwable has
        // none.
        result.exceptionOrNull()?.let { throwable ->
            return PlaybackError(throwable.message ?: "Load playback failed.")
        }
        val (viewInfo, playData) = result.getOrThrow()

        val resolvedPages = viewInfo.pages.ifEmpty {
            listOf(Page(cid = viewInfo.cid, page = 1, part = viewInfo.title))
        }
        // Resume resolution is left to the loader here, unlike the season path, which computes it
        // from saved progress.
        val resumePosition = loader.resolveResumePosition(
            bvid = viewInfo.bvid,
            initialCid = initialCid,
            currentCid = viewInfo.cid,
            pages = resolvedPages,
            playData = playData,
            quality = quality,
        )
        // No referer is passed here, unlike the bangumi path.
        val source = loader.buildPlaybackSource(
            playData = playData,
            cid = viewInfo.cid,
            durationMs = CommonHelpers.findPageDurationMs(viewInfo.cid, resolvedPages),
            preferredQuality = quality,
            sourcePreference = SourcePreference.BILIVIDEO,
            useDashFormat = useDashFormat,
            allowHighQuality = allowHighQuality,
            allowTrialPlayback = allowTrialPlayback,
            forceRefresh = autoPlay,
        ) ?: return PlaybackError("No playable stream found.")

        // A cid that is not in the page list starts at index 0, as on the season path.
        val initialIndex = resolvedPages.indexOfFirst { it.cid == viewInfo.cid }.coerceAtLeast(0)
        return PlaybackSuccess(
            viewInfo = viewInfo,
            resolvedPages = resolvedPages,
            initialIndex = initialIndex,
            source = source,
            resumePosition = resumePosition,
        )
    }
}
