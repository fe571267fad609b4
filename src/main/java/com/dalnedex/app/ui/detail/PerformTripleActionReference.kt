/*
 * Performs the combined like, coin and favourite action on the current video: if all three are
 * already done it only shows a celebration, otherwise it marks the state loading and launches
 * submitTripleAction.
 */
package com.dalnedex.app.ui.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PerformTripleActionReference(private val detailViewModel: DetailViewModel) : () -> Unit {

    override fun invoke() {
        val stateFlow = detailViewModel.stateFlow
        val value = stateFlow.value
        val viewInfo = value.viewInfo
        if (viewInfo == null || viewInfo.aid <= 0L || value.isActionLoading || value.coinActionLoading) {
            return
        }
        val liked = value.isLiked
        val coin = value.coinCount
        val favoured = value.isFavoured
        // Done means liked, at least two coins and favoured; liked and favoured with one coin
        // still submits.
        if (liked && coin >= 2 && favoured) {
            stateFlow.update { it.copy(showTripleCelebration = true, actionFeedbackMessage = "已完成三连") }
            return
        }
        // Loading is set before launching, so a second tap returns early at the guard above.
        stateFlow.update {
            it.copy(
                isActionLoading = true,
                isTripleActionLoading = true,
                coinDialogVisible = false,
                actionFeedbackMessage = "正在三连"
            )
        }
        detailViewModel.viewModelScope.launch {
            // Passes the snapshot taken before the update.
            detailViewModel.submitTripleAction(viewInfo, value)
        }
    }
}
