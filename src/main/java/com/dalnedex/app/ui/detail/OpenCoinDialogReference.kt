/*
 * Opens the coin dialog for the current video, ignoring taps while no video is loaded or an action
 * is pending, and showing a message instead once two coins are given.
 */
package com.dalnedex.app.ui.detail

import kotlinx.coroutines.flow.update

class OpenCoinDialogReference(private val detailViewModel: DetailViewModel) : () -> Unit {

    override fun invoke() {
        val stateFlow = detailViewModel.stateFlow
        val value = stateFlow.value
        if (value.viewInfo == null || value.isActionLoading || value.coinActionLoading) {
            return
        }
        if (value.coinCount >= 2) {
            stateFlow.update { it.copy(actionFeedbackMessage = "已投满硬币") }
            return
        }
        // Clears any earlier feedback message while showing the dialog.
        stateFlow.update { it.copy(coinDialogVisible = true, actionFeedbackMessage = null) }
    }
}
