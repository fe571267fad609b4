/*
 * Resolves the default search keyword, first from the WBI-signed endpoint and then from the legacy
 * endpoint. If neither gives a resolvable keyword, it throws internally. The catch then logs the
 * error, including to the diagnostic log when the "E" level is enabled, and returns a failed
 * Result. Cancellation is rethrown.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException

internal object DefaultSearchHintFetcher {
    suspend fun fetch(): Result<DefaultSearchHint> {
        return try {
            val params = SearchRepo.signWithWbi(emptyMap())
            // A non-zero code, null data or an unresolvable keyword does not fail here. Control
            // simply moves on to the legacy request.
            SearchRepo.searchApi.getDefaultSearch(params).let { response ->
                if (response.code == 0) {
                    val resolved = response.data?.let { SearchRepo.resolveDefaultKeyword(it) }
                    if (resolved != null) {
                        // This return exits fetch itself from inside the inline let and skips the
                        // legacy request.
                        return Result.success(resolved)
                    }
                }
            }
            val legacy = SearchRepo.searchApi.getDefaultSearchLegacy()
            if (legacy.code == 0) legacy.data?.let { SearchRepo.resolveDefaultKeyword(it) }?.let { return Result.success(it) }
            // This is reached only when both endpoints gave no keyword. It routes that case
            // through the same logging path as network errors.
            throw Exception("获取默认搜索词失败")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMsg = "getDefaultSearchHint failed\n${e.stackTraceToString()}"
            Log.e("SearchRepo", "getDefaultSearchHint failed", e)
            if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", "SearchRepo", errorMsg)
            }
            Result.failure(e)
        }
    }
}
