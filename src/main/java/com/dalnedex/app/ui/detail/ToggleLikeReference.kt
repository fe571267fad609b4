/*
 * Starts a like toggle for the loaded video by setting the shared isActionLoading flag and
 * launching submitLike in the view model scope.
 */
package com.dalnedex.app.ui.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ToggleLikeReference(private val detailViewModel: DetailViewModel) : () -> Unit {

    override fun invoke() {
        val stateFlow = detailViewModel.stateFlow
        val value = stateFlow.value
        val viewInfo = value.viewInfo
        if (viewInfo == null || value.isActionLoading) {
            return
        }
        // While the flag stays set, later taps on this or the favourite action return early.
        stateFlow.update { it.copy(isActionLoading = true) }
        detailViewModel.viewModelScope.launch {
            detailViewModel.submitLike(value, viewInfo)
        }
    }
}
