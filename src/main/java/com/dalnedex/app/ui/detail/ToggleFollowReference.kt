/*
 * Toggles following the video's uploader optimistically: the follow state and follower count flip
 * at once, then submitFollow runs with the earlier values.
 */
package com.dalnedex.app.ui.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ToggleFollowReference(private val detailViewModel: DetailViewModel) : () -> Unit {

    override fun invoke() {
        val stateFlow = detailViewModel.stateFlow
        val value = stateFlow.value
        val viewInfo = value.viewInfo
        if (viewInfo != null) {
            val mid = viewInfo.owner.mid
            // Needs a positive mid and uses its own loading flag, independent of isActionLoading.
            if (mid > 0L && !value.isFollowActionLoading) {
                val following = value.isFollowing
                stateFlow.update {
                    it.copy(
                        creatorFollowerCount = it.creatorFollowerCount?.let { count ->
                            if (following) maxOf(0, count - 1) else count + 1
                        },
                        isFollowing = !following,
                        isFollowActionLoading = true
                    )
                }
                detailViewModel.viewModelScope.launch {
                    // following and value hold the state before the flip.
                    detailViewModel.submitFollow(mid, following, viewInfo, value)
                }
            }
        }
    }
}
