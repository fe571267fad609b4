/*
 * Removes a video from the watch-later list in UI state at once, then reports the removal through
 * ActionRepository. If that call fails, it puts back the earlier list and count and sets an error
 * message. Both state writes are compareAndSet retry loops on the shared uiState.
 */
package app.account.ui

import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.ActionRepository

class RemoveVideoAction(
    val videoModel: ProfileViewModel,
    val video: VideoItem,
    val videoId: Long
) {

    suspend fun run() {
        val previousItems = videoModel.uiState.value.watchLaterItems
        val previousTotalCount = videoModel.uiState.value.watchLaterTotalCount
        val videoBvid = video.bvid.trim()

        // Remove the video locally first; restored below if the request fails
        while (true) {
            val snapshot = videoModel.uiState.value
            // An item matches if its aid or id equals videoId, or if its bvid equals the trimmed
            // bvid; a blank bvid never matches.
            val nextItems = snapshot.watchLaterItems.filterNot { item ->
                item.aid == videoId ||
                    item.id == videoId ||
                    (videoBvid.isNotEmpty() && item.bvid == videoBvid)
            }
            // The captured total drops by the number of items removed. For example, a total of 12
            // with one matching loaded item gives 11. A total of zero falls back to the remaining
            // list size.
            val nextTotal = if (previousTotalCount > 0) {
                (previousTotalCount - (snapshot.watchLaterItems.size - nextItems.size)).coerceAtLeast(0)
            } else {
                nextItems.size
            }
            if (videoModel.uiState.compareAndSet(
                    snapshot,
                    snapshot.copy(
                        watchLaterItems = nextItems,
                        watchLaterTotalCount = nextTotal
                    )
                )
            ) {
                break
            }
        }

        // On failure, the captured list and total replace whatever state is current at that
        // moment.
        ActionRepository.reportAction(videoId, false).onFailure { throwable ->
            while (true) {
                val snapshot = videoModel.uiState.value
                if (videoModel.uiState.compareAndSet(
                        snapshot,
                        snapshot.copy(
                            watchLaterItems = previousItems,
                            watchLaterTotalCount = previousTotalCount,
                            errorMessage = throwable.message ?: "移除稍后再看失败"
                        )
                    )
                ) {
                    break
                }
            }
        }
    }
}
