package ending

import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.RelatedVideo
import playback.AutoNextDisabled
import playback.DetailTarget
import playback.NoNextItem
import playback.PageTarget
import playback.RelatedTarget
import playback.RepeatCurrent

// Moved out of app.util2.PlaybackUtilsKt (still in pending), whose file class R8 calls EndActionResolver.
/**
 * Picks what follows the current item for the given auto-next mode. In the sequential mode the next page
 * wins, then the first related video with a non-blank bvid different from [currentBvid].
 */
fun resolveNextItem(
    mode: AutoNextMode,
    currentBvid: String,
    pages: List<Page>,
    pageIndex: Int,
    relatedVideos: List<RelatedVideo>,
): DetailTarget {
    when (mode) {
        AutoNextMode.NONE -> {
            return AutoNextDisabled
        }

        AutoNextMode.AUTO_NEXT -> {
            var pageTarget: PageTarget? = null
            if (pages.size > 1) {
                val nextIndex = pageIndex + 1
                val page = pages.getOrNull(nextIndex)
                if (page != null && page.cid > 0L) pageTarget = PageTarget(page, nextIndex)
            }
            if (pageTarget != null) return pageTarget
            val current = currentBvid.trim()
            var video: RelatedVideo? = null
            val iterator = relatedVideos.iterator()
            while (iterator.hasNext()) {
                val candidate = iterator.next()
                val candidateBvid = candidate.bvid.trim()
                if (candidateBvid.isBlank()) continue
                if (candidateBvid.equals(current, ignoreCase = true)) continue
                video = candidate
                break
            }
            if (video != null) return RelatedTarget(video)
            return NoNextItem
        }

        AutoNextMode.LOOP_ONE -> {
            return RepeatCurrent
        }

        AutoNextMode.RETURN -> {
            return NoNextItem
        }
    }
}

// Moved out of app.util2.PlaybackUtilsKt (still in pending) as well.
/**
 * duration is in seconds and the result is in milliseconds. Null counts as 0, and anything under 5
 * s resumes at 0. Within 10 s of the end, or beyond it, playback also restarts at 0. With
 * timeLength 600000, a duration of 595 gives 0 and a duration of 120 gives 120000. A timeLength of
 * 0 or less skips the end check.
 */
fun computeResumePosition(
    duration: Int?,
    timeLength: Long,
): Long {
    val position = (duration ?: 0) * 1000L
    if (position < 5000L) return 0L
    if (timeLength > 0L) {
        var limit = timeLength - 10000L
        if (limit < 0L) limit = 0L
        if (position >= limit) return 0L
        if (position > limit) return limit
    }
    return position
}
