/*
 * Sends one playback heartbeat and reduces the outcome to a Boolean: true when reporting is
 * suppressed or the server returns code 0, and false for other codes or any exception.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.core.store.AppPreferenceStore
import app.network.ApiClient

internal suspend fun runHeartbeatReport(
    bvid: String,
    cid: Long,
    playedTime: Long,
    realPlayedTime: Long,
    startTs: Long,
): Boolean {
    try {
        val appContext = ApiClient.appContext
        // When appContext is null the suppression check is skipped and the report is still sent.
        if (appContext != null && AppPreferenceStore.isReportingSuppressed(appContext)) {
            return true
        }
        val response = ApiClient.api.reportHeartbeat(
            bvid = bvid,
            cid = cid,
            playedTime = playedTime,
            realPlayedTime = realPlayedTime,
            startTs = startTs,
        )
        return response.code == 0
    } catch (exception: Exception) {
        Log.e("PlaybackRepo", "Heartbeat failed: ${exception.message}")
    }
    return false
}
