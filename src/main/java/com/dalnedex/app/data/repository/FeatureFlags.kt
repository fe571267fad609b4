package com.dalnedex.app.data.repository

import app.diagnostics.DiagnosticLog
import com.dalnedex.app.data.model.response.VideoItem

object FeatureFlags {
    /** Keeps the last focused video among the crash report keys. */
    fun recordVideo(video: VideoItem) {
        DiagnosticLog.setStringKey("last_focused_bvid", video.bvid)
    }
}
