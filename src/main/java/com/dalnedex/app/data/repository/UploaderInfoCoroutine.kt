/*
 * Three functions optionally wait, record a VideoItem through FeatureFlags, store its bvid in one
 * field of a feed, feed-state or channel holder, and clear a second field that held the same bvid.
 * unfollowBangumi removes a season from the profile list at once and restores the list if the
 * repository call fails.
 */
package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.VideoItem
import app.home.feed2.ChannelViewModel
import app.home.feed2.FeedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.account.ui.ProfileViewModel
import app.feed.VideoFeedState

suspend fun FeedViewModel.markFeedBvid(
    video: VideoItem,
    delayMs: Long,
) {
    // A zero or negative delayMs records at once without suspending.
    if (delayMs > 0L) delay(delayMs)
    FeatureFlags.recordVideo(video)
    lastTabKey = video.bvid
    // If currentTabKey and video.bvid are both "BV1", currentTabKey becomes null; any other value
    // is left unchanged.
    if (currentTabKey == video.bvid) {
        currentTabKey = null
    }
}

suspend fun VideoFeedState.markFeedStateBvid(
    video: VideoItem,
    delayMs: Long,
) {
    if (delayMs > 0L) delay(delayMs)
    FeatureFlags.recordVideo(video)
    pending = video.bvid
    if (cache == video.bvid) {
        cache = null
    }
}

suspend fun ChannelViewModel.markChannelBvid(
    video: VideoItem,
    delayMs: Long,
) {
    if (delayMs > 0L) delay(delayMs)
    FeatureFlags.recordVideo(video)
    channelName = video.bvid
    if (channelTag == video.bvid) {
        channelTag = null
    }
}

suspend fun ProfileViewModel.unfollowBangumi(seasonId: Long) {
    // The list is captured before removal so a failure can put back exactly this earlier list.
    val previousItems = uiState.value.bangumiItems
    // Remove the item right away and restore the list if the request fails
    uiState.update { current ->
        current.copy(
            bangumiItems = current.bangumiItems.filterNot { it.seasonId == seasonId },
        )
    }
    // The package-qualified name calls the plain unfollowBangumi taking only the id, not this
    // extension with the same name.
    val result = com.dalnedex.app.data.repository.unfollowBangumi(seasonId)
    if (result.isFailure) {
        // On failure the list is restored and the exception's message is shown, or a fixed text
        // when the message is null.
        uiState.update {
            it.copy(
                bangumiItems = previousItems,
                watchLaterErrorMessage = result.exceptionOrNull()?.message ?: "取消追番失败",
            )
        }
    }
}
