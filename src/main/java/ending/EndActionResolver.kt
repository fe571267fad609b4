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

/**
 * Picks what follows the current item for the end action (播放结束).
 */
object EndActionResolver {
    /**
     * With auto-next the next page wins, then the first related video with a non-blank bvid other
     * than [currentBvid]; with nothing left, or with return, there is no next item; loop plays the
     * item again; none turns auto-next off.
     */
    fun resolve(
        mode: AutoNextMode,
        currentBvid: String,
        pages: List<Page>,
        pageIndex: Int,
        relatedVideos: List<RelatedVideo>,
    ): DetailTarget = when (mode) {
        AutoNextMode.NONE -> AutoNextDisabled
        AutoNextMode.AUTO_NEXT -> {
            val nextIndex = pageIndex + 1
            val page = if (pages.size > 1) pages.getOrNull(nextIndex) else null
            if (page != null && page.cid > 0L) {
                PageTarget(page, nextIndex)
            } else {
                val current = currentBvid.trim()
                relatedVideos.firstOrNull {
                    val candidate = it.bvid.trim()
                    candidate.isNotBlank() && !candidate.equals(current, ignoreCase = true)
                }?.let { RelatedTarget(it) } ?: NoNextItem
            }
        }
        AutoNextMode.LOOP_ONE -> RepeatCurrent
        AutoNextMode.RETURN -> NoNextItem
    }
}
