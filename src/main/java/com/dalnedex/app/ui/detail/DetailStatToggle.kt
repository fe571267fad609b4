/*
 * Toggles the like or the favourite of a video by sending the opposite of its current flag. If the
 * same video is still shown, the flag and the matching counter change in one state update. A
 * failed request only clears isActionLoading.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ActionRepository
import kotlinx.coroutines.flow.update

/**
 * Branch 1 flips isLiked through triplePostCheck (the like request). Any other value flips
 * isFavoured through likeVideo (the favourite request).
 */
internal suspend fun DetailStatToggle(
    branch: Int,
    uiState: DetailUiState,
    viewInfo: ViewInfo,
    viewModel: DetailViewModel
) {
    val isTriplePost = branch == 1
    val active = if (isTriplePost) uiState.isLiked else uiState.isFavoured
    // For example, an isLiked of true sends add = false.
    val isPostState = !active
    val aid = viewInfo.aid

    val result = if (isTriplePost) {
        ActionRepository.triplePostCheck(aid = aid, add = isPostState)
    } else {
        ActionRepository.likeVideo(aid = aid, like = isPostState)
    }

    val flow = viewModel.stateFlow
    // When another video is current, the result is not written to state.
    if (viewModel.currentBvid == viewInfo.bvid) {
        if (result.isFailure) {
            flow.update {
                it.copy(isActionLoading = false)
            }
        } else {
            flow.update {
                val info = it.viewInfo
                // If viewInfo is null, it stays null, while the flags still change.
                it.copy(
                    viewInfo = info?.copy(
                        stat = if (isTriplePost) {
                            // A counter rises by one on add and falls by one on removal, but never
                            // goes below zero; a like count of 0 stays 0.
                            info.stat.copy(
                                like = if (isPostState) info.stat.like + 1 else maxOf(0, info.stat.like - 1)
                            )
                        } else {
                            info.stat.copy(
                                favorite = if (isPostState) info.stat.favorite + 1 else maxOf(0, info.stat.favorite - 1)
                            )
                        }
                    ),
                    isLiked = if (isTriplePost) isPostState else it.isLiked,
                    isFavoured = if (isTriplePost) it.isFavoured else isPostState,
                    isActionLoading = false
                )
            }
        }
    }
}
