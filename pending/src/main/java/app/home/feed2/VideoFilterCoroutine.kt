/*
 * Produces a list of videos when called as a suspending function, and which secondary constructor
 * built it decides the job. The first constructor's path runs filterVideos with the flag, then
 * PluginManager.filterFeed, then drops what the owning BlockFilter reports as blocked. The second
 * constructor's path removes incoming videos whose key was already seen, either in the pager's
 * current items or earlier in the same batch.
 */
package app.home.feed2

import app.feed.VideoFeedState
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.CoroutineScope
import paging.Pager
import plugin.PluginManager
import la.filterVideos

// Variant 0 filters a page of videos, variant 1 keeps only incoming videos whose keys are new.
class VideoFilterCoroutine private constructor(
    private val variant: Int,
    private val videoFeedState: VideoFeedState,
    private val videos: List<VideoItem>,
    private val flag: Boolean
) : suspend (CoroutineScope) -> List<VideoItem> {

    /**
     * The argument order decides the variant: a VideoFeedState first gives variant 0, and a
     * Boolean first gives variant 1.
     */
    constructor(videoFeedState: VideoFeedState, videos: List<VideoItem>, flag: Boolean) :
        this(0, videoFeedState, videos, flag)

    constructor(flag: Boolean, videoFeedState: VideoFeedState, videos: List<VideoItem>) :
        this(1, videoFeedState, videos, flag)

    override suspend fun invoke(scope: CoroutineScope): List<VideoItem> {
        if (variant == 0) {
            val list = filterVideos(videos, flag)
            var filtered: List<VideoItem> = PluginManager.filterFeed(list)
            // The owner must be a BlockFilter, or this cast throws.
            val dismissedVideoSet = videoFeedState.owner as BlockFilter
            // Only the emptiness check runs under the lock, and isBlocked is called outside it.
            // When nothing is blocked, the filterFeed result is returned without copying.
            val hasBlocked = synchronized(dismissedVideoSet.lock) {
                !(dismissedVideoSet.blockedBvids.isEmpty() && dismissedVideoSet.blockedAids.isEmpty())
            }
            if (hasBlocked) {
                val filtered2 = ArrayList<VideoItem>()
                for (video in filtered) {
                    if (!dismissedVideoSet.isBlocked(video)) {
                        filtered2.add(video)
                    }
                }
                filtered = filtered2
            }
            return filtered
        }
        var result: List<VideoItem> = emptyList()
        // When the flag is false there is nothing to compare against, so only duplicates inside
        // the incoming batch are removed.
        val existing: List<VideoItem> = if (flag) {
            (videoFeedState.cache as Pager<List<VideoItem>, VideoItem>).items.toList()
        } else {
            result
        }
        // An empty batch returns an empty list.
        if (videos.isNotEmpty()) {
            val seen = LinkedHashSet<String>(existing.size + videos.size)
            for (video in existing) {
                val key = videoItemKeyOrNull(video)
                if (key != null) {
                    seen.add(key)
                }
            }
            val merged = ArrayList<VideoItem>()
            for (video in videos) {
                val key = videoItemKeyOrNull(video)
                // Videos without a key are always kept, and for a repeated key only the first one
                // is kept. For example, existing key A with incoming A, B, B gives [B].
                if (key == null || seen.add(key)) {
                    merged.add(video)
                }
            }
            result = merged
        }
        return result
    }
}
