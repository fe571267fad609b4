/*
 * An invocable click action that always runs onComplete first. Kind 0 then removes the video from
 * history in a coroutine. Other kinds add the video's bvid and aid to the BlockFilter under its
 * lock. When something was newly blocked, blocked items are pruned from the paging queue and the
 * visible list, and the visible flow is replaced. A toast follows.
 */
package app.home.feed2

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.dalnedex.app.data.model.response.VideoItem
import paging.Pager
import kotlinx.coroutines.launch

/**
 * Dismiss menu action. Kind 0 takes the video out of the Today Watch list; any other kind blocks
 * it in the Recommend feed.
 */
class TodayWatchDismissAction(
    private val onComplete: () -> Unit,
    private val viewModel: HomeViewModel,
    private val video: VideoItem,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                onComplete()
                // The dismissal runs asynchronously in viewModelScope, after onComplete has
                // already returned.
                viewModel.viewModelScope.launch {
                    viewModel.dismissVideoFromHistory(
                        video = video,
                        context = context
                    )
                }
            }
            else -> {
                onComplete()
                val source = viewModel.configHolder
                val repository = source.owner as BlockFilter
                // Trimming keeps a whitespace-only bvid from being added as a block key.
                val bvid = video.bvid.trim()
                // True only if at least one id was newly added. Example: bvid already blocked and
                // aid 0 gives false, and nothing is refiltered.
                val changed = synchronized(repository.lock) {
                    var added = false
                    if (bvid.isNotEmpty() && repository.blockedBvids.add(bvid)) {
                        added = true
                    }
                    if (video.aid > 0 && repository.blockedAids.add(video.aid)) {
                        added = true
                    }
                    added
                }
                var snapshot: HomeRecommendFeedSnapshot? = null
                if (changed) {
                    val queue = source.cache as Pager<*, VideoItem>
                    // The queue and the shown list are filtered by the same isBlocked rule, and the
                    // filtered list is shown.
                    queue.items.removeAll(repository::isBlocked)
                    // The snapshot holds a copy of the pruned queue and the visible list without
                    // blocked videos.
                    snapshot = HomeRecommendFeedSnapshot(
                        queue.items.toList(),
                        viewModel.videosFlow.value.filterNot { repository.isBlocked(it) }
                    )
                }
                // Only after a change is the visible flow replaced; updateAutoSwitch is told not
                // to refill.
                snapshot?.let { result ->
                    viewModel.videosFlow.value = result.recommendVideoItems as List<VideoItem>
                    viewModel.updateAutoSwitch(shouldRefill = false)
                }
                // The toast shows even when both ids were already blocked.
                Toast.makeText(context, "已移除该推荐", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
