/*
 * Shows one centred text in the caller's Box when there are no recommendations to list: a loading
 * notice, an error notice with the state's message or a fallback, or an empty notice. The palette
 * colour follows the same choice.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import home.RecommendUiState

@Composable
internal fun BoxScope.EmptyStateOverlay(uiState: State<RecommendUiState>) {
    when {
        // Loading is checked first, so a state flagged as both loading and error shows the loading
        // text.
        uiState.value.isLoading -> Text(
            text = "正在加载推荐内容...",
            modifier = Modifier.align(Alignment.Center),
            color = CloudMusicPalette.current.textSecondary
        )
        uiState.value.isError -> Text(
            text = "加载失败：${uiState.value.errorMessage ?: "未知错误"}",
            modifier = Modifier.align(Alignment.Center),
            color = CloudMusicPalette.current.error
        )
        else -> Text(
            text = "暂无推荐内容",
            modifier = Modifier.align(Alignment.Center),
            color = CloudMusicPalette.current.textSecondary
        )
    }
}
