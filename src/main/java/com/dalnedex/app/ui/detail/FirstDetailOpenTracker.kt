/*
 * Marks a diagnostic event once the detail screen has loaded, recording the video id and the
 * counts of related videos and comments.
 */
package com.dalnedex.app.ui.detail

import app.diagnostics.DiagnosticLog
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import com.dalnedex.app.data.model.response.ViewInfo

internal suspend fun trackFirstDetailOpen(viewInfo: ViewInfo, uiState: State<DetailUiState>) {
    if (uiState.value.isLoading) {
        return
    }
    // Wait for the next frame before logging.
    withFrameNanos { }
    // The counts are read after the frame, so they reflect state at that moment.
    DiagnosticLog.mark("first_detail_open", "first_detail_interactive", "bvid=" + viewInfo.bvid + " related=" + uiState.value.relatedVideos.size + " comments=" + uiState.value.comments.items.size)
}
