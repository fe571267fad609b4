/*
 * Loads live room detail through LiveRepository, throwing on a non-zero code or missing data so
 * those cases share the logging and Result.failure path used for network errors.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.LiveRoomDetailData
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException

internal suspend fun loadLiveRoomDetail(savedRoomId: Long): Result<LiveRoomDetailData> {
    val tag = "LiveRepo"
    return try {
        // The saved ID is resolved before the request, but the logged context reports savedRoomId
        // rather than the resolved ID.
        val requestedRoomId = LiveRepository.resolveRoomId(savedRoomId)
        val response = LiveRepository.api.getLiveRoomDetail(requestedRoomId)
        if (response.code == 0 && response.data != null) {
            Result.success(response.data)
        } else {
            throw Exception(response.message.ifBlank { "直播间详情加载失败(${response.code})" })
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        val context = "getLiveRoomDetail failed: roomId=$savedRoomId"
        val details = "$context\n${exception.stackTraceToString()}"
        Log.e(tag, context, exception)
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", tag, details)
        }
        Result.failure(exception)
    }
}
