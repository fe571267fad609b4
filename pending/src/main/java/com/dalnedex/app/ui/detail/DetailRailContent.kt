/*
 * Lays out the detail rail as a vertical lazy list and sets key, focus and left/right navigation
 * handling on the list itself. Key events reach DpadKeyHandler, along with the measured width,
 * before the children see them. Focus changes are reported upward. The items come from
 * detailRailItems, which gets the same requesters.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import com.dalnedex.app.data.model.response.ViewInfo

/**
 * Detail rail content with focus handling.
 */
@Composable
internal fun DetailRailContent(
    onRailFocusChanged: (Boolean) -> Unit,
    onHorizontalRailFocusChanged: (Boolean) -> Unit,
    firstRailFocusRequester: FocusRequester,
    secondRailFocusRequester: FocusRequester,
    viewInfo: ViewInfo,
    headerFocusRequester: FocusRequester,
    intercept: () -> Boolean,
    content: @Composable LazyItemScope.() -> Unit,
) {
    // BoxWithConstraints supplies maxWidth, which is passed to the key handler.
    BoxWithConstraints {
        val railModifier = Modifier
            .onPreviewKeyEvent(DpadKeyHandler(onHorizontalRailFocusChanged, maxWidth))
            .onFocusChanged { state ->
                onRailFocusChanged(state.hasFocus)
                // When focus leaves the whole rail, the horizontal-rail flag is also reset to
                // false.
                if (!state.hasFocus) {
                    onHorizontalRailFocusChanged(false)
                }
            }
            .focusProperties {
                // Directional focus moves left and right from the list go to the first and second
                // rail requesters.
                left = firstRailFocusRequester
                right = secondRailFocusRequester
            }
        LazyColumn(
            modifier = railModifier,
            contentPadding = PaddingValues(bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            detailRailItems(
                viewInfo,
                headerFocusRequester,
                intercept,
                firstRailFocusRequester,
                secondRailFocusRequester,
                content
            )
        }
    }
}
