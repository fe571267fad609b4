package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.FollowedLiveRoom
import app.diagnostics.DiagnosticLog
import app.network.ApiClient

internal suspend fun loadFollowedLiveUsers(
    page: Int,
    pageSize: Int,
): Result<List<FollowedLiveRoom>> = try {
    val response = ApiClient.api.getFollowedLive(page = page, pageSize = pageSize)
    if (response.code == 0 && response.data != null) {
        // A missing list counts as empty, and only rooms with liveStatus 1 are returned.
        Result.success(response.data.list.orEmpty().filter { room -> room.liveStatus == 1 })
    } else {
        // A rejected response is reported as a failure without being logged.
        Result.failure(Exception(response.message.ifBlank { "Failed to fetch followed live" }))
    }
} catch (exception: Exception) {
    val context = "getFollowedLiveUsers failed: page=$page, pageSize=$pageSize"
    val details = "$context\n${exception.stackTraceToString()}"
    Log.e("DynamicRepo", context, exception)
    // The full stack trace goes to DiagnosticLog only while flag "E" is on; Logcat always gets the
    // entry.
    if (DiagnosticLog.isEnabled("E")) {
        DiagnosticLog.log("E", "DynamicRepo", details)
    }
    Result.failure(exception)
}
