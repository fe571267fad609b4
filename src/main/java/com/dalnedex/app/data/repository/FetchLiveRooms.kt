/*
 * Fetches one page of live rooms for a parent area on the IO dispatcher and wraps the outcome in a
 * Result. Errors are logged and returned as failures, while cancellation still propagates.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.LiveRoom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.diagnostics.DiagnosticLog

suspend fun LiveRepository.getLiveRooms(parentAreaId: Int, page: Int): Result<List<LiveRoom>> = withContext(Dispatchers.IO) {
    try {
        // A response without data or rooms counts as a successful empty page.
        val rooms = api.getLiveList(parentAreaId, page).data?.allRooms ?: emptyList()
        Result.success(rooms)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, rather than being reported as a failed
        // fetch.
        throw e
    } catch (e: Exception) {
        val message = "getLiveRooms failed: parentAreaId=$parentAreaId, page=$page"
        Log.e("LiveRepo", message, e)
        // Error logs are also handed to the recorder when that level is enabled
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", "LiveRepo", message + "\n" + e.stackTraceToString())
        }
        Result.failure(e)
    }
}
