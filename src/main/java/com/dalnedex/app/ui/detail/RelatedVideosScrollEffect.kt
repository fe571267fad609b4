/*
 * Scrolls the related-videos section into comfortable view when its rail holds focus and related
 * videos are loaded.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density

internal suspend fun scrollToRelatedVideos(detailListState: LazyListState, relatedVideosSectionIndex: Int, density: Density, relatedVideosRailHasFocusState: MutableState<Boolean>, uiState: State<DetailUiState>, videoDetailCommentsEnabledState: State<Boolean>) {
    if (relatedVideosRailHasFocusState.value && !uiState.value.relatedVideos.isEmpty()) {
        // An empty list never scrolls, even when focused; the last argument is true only when
        // detail comments are disabled.
        scrollDetailSectionIntoComfortableView(detailListState, relatedVideosSectionIndex, density, !videoDetailCommentsEnabledState.value)
    }
}
