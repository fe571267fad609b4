/*
 * Sends a toggle for id through VideoActionRepository, then brings the detail state in line with
 * the outcome. If the view model has meanwhile moved to another video, nothing changes. Otherwise,
 * success only clears isFollowActionLoading and keeps whatever values were set before the call,
 * while failure restores isFollowing and the follower count. Both updates loop on compareAndSet
 * over stateFlow.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.VideoActionRepository
import kotlinx.coroutines.CoroutineScope

// 提交切换请求，并在仍停留于同一视频时按请求结果更新界面状态。
class ToggleStateCoroutine(
    val id: Long,
    val currentState: Boolean,
    val label: DetailViewModel,
    val viewInfo: ViewInfo,
    val initialState: DetailUiState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val payload: Result<Unit>
        run {
            val request = VideoActionRepository
            // Example: a currentState of true sends false.
            val server = !currentState
            payload = request.setActionState(id, server)
        }
        val loadedList = label
        // A bvid mismatch means the view model now holds another video, so the result is dropped
        // and that video's state is left untouched.
        if (loadedList.currentBvid == viewInfo.bvid) {
            val liveStreamInfo = loadedList.stateFlow
            // On success, isFollowing and the follower count keep the values already present in
            // the state.
            if (payload.isSuccess) {
                var loading: Any? = liveStreamInfo.value

                // Compare-and-set loop: it retries with a fresh value until compareAndSet accepts
                // it, so concurrent updates are kept.
                while (true) {
                    val existingData = loading
                    if (liveStreamInfo.compareAndSet(
                            existingData as DetailUiState,
                            existingData.copy(isFollowActionLoading = false)
                        )
                    ) {
                        break
                    }
                    loading = liveStreamInfo.value
                }
            } else {
                // 请求失败：恢复请求前的状态
                var loading: Any? = liveStreamInfo.value

                while (true) {
                    val existingData = loading
                    // A failure restores the follower count from initialState and the flag back
                    // to currentState.
                    val restored = (existingData as DetailUiState).copy(
                        creatorFollowerCount = initialState.creatorFollowerCount,
                        isFollowing = currentState, isFollowActionLoading = false
                    )
                    if (liveStreamInfo.compareAndSet(existingData, restored)) {
                        break
                    }
                    loading = liveStreamInfo.value
                }
            }
        }
    }
}
