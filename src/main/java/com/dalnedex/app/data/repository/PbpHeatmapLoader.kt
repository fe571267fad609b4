/*
 * Fetches the PBP heatmap through ApiClient and wraps the response in a Result. A non-positive aid
 * and a blank keyword are sent as null, so those parameters are left out of the request.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import app.diagnostics.DiagnosticLog
import app.network.ApiClient
import com.dalnedex.app.data.model.response.PbpHeatmapResponse
import java.util.concurrent.CancellationException

/**
 * 加载 PBP 热力图；失败时记录日志并返回失败结果，取消会继续向上抛出。
 */
suspend fun loadPbpHeatmap(cid: Long, aid: Long, keyword: String): Result<PbpHeatmapResponse?> = try {
    Result.success(
        ApiClient.api.getPbpHeatmap(
            cid = cid,
            aid = aid.takeIf { it > 0L },
            keyword = keyword.takeIf { it.isNotBlank() }
        )
    )
} catch (error: CancellationException) {
    // Rethrowing keeps coroutine cancellation moving up instead of turning it into a failed
    // Result.
    throw error
} catch (error: Exception) {
    val crashReport = "getHeatmap failed: cid=$cid, aid=$aid"
    Log.e("PbpHeatmapRepo", crashReport, error)
    // The diagnostic log gets the full stack trace, but only while level "E" is enabled.
    if (DiagnosticLog.isEnabled("E")) {
        DiagnosticLog.log("E", "PbpHeatmapRepo", "$crashReport\n${error.stackTraceToString()}")
    }
    Result.failure(error)
}
