/*
 * Scrolls the detail list to section index 1 when the pages rail holds focus and the video has
 * more than one page; a single-page video never scrolls.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import com.dalnedex.app.data.model.response.ViewInfo

internal suspend fun scrollToPagesRail(viewInfo: ViewInfo, detailListState: LazyListState, density: Density, pagesRailHasFocusState: MutableState<Boolean>) {
    if (pagesRailHasFocusState.value && viewInfo.pages.size > 1) {
        scrollDetailSectionIntoComfortableView(detailListState, 1, density, false)
    }
}
