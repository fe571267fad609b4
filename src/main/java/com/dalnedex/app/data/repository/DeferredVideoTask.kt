package com.dalnedex.app.data.repository

import app.feed.VideoFeedState
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import playurl.cache.PlayUrlCache

/**
 * The home preview: after [delayMs], if [video] is still the one the preview waits on, its play
 * URL is fetched into [PlayUrlCache] so opening it starts at once.
 */
class DeferredVideoTask(
    private val delayMs: Long,
    private val video: VideoItem,
    private val preview: VideoFeedState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        if (preview.cache as String? != video.bvid) return
        preview.cache = null
        if (video.cid <= 0L || PlayUrlCache.get(video.bvid, video.cid, PREVIEW_QUALITY) != null) return
        VideoRepository.getPlayUrlData(video.bvid, video.cid, PREVIEW_QUALITY).onSuccess {
            PlayUrlCache.put(video.bvid, video.cid, it, PREVIEW_QUALITY)
        }
    }

    private companion object {
        const val PREVIEW_QUALITY = 80
    }
}
