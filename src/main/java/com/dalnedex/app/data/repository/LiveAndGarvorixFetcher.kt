/*
 * Wraps three network lookups with different failure styles. Live areas come back as a Result and
 * are cached in LiveRepository's shared cachedService. Online count and Garvorix return null on
 * any failure. Only the live-area path rethrows cancellation; the other two catch every Exception.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.LiveAreaParent
import com.dalnedex.app.data.model.response.GarvorixData
import app.diagnostics.DiagnosticLog
import app.network.ApiClient
import java.util.concurrent.CancellationException

class LiveAndGarvorixFetcher {
    suspend fun fetchLiveAreas(): Result<List<LiveAreaParent>> {
        val logTag = "LiveRepo"
        return try {
            val now = System.currentTimeMillis()
            val cache = LiveRepository.cachedService
            // Cached areas are reused for 12 hours
            if (cache != null && (now - cache.fetchedAtMs) < 43200000L) {
                return Result.success(cache.items as List<LiveAreaParent>)
            }
            val response = LiveRepository.api.getLiveAreaList()
            if (response.code != 0) {
                val message = response.message.ifBlank { "直播分类加载失败(${response.code})" }
                throw Exception(message)
            }
            // Areas with a non-positive id or a blank name are dropped; null data yields an empty
            // list, which is still cached.
            val cleaned = response.data
                ?.filter { parent -> parent.id > 0 && parent.name.isNotBlank() }
                ?: emptyList()
            LiveRepository.cachedService = LiveAreasCache(now, cleaned)
            Result.success(cleaned)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val msg = "getLiveAreas failed: forceRefresh=false"
            Log.e(logTag, msg, e)
            if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", logTag, "${msg}\n" + e.stackTraceToString())
            }
            Result.failure(e)
        }
    }

    suspend fun fetchOnlineCount(bvid: String, cid: Long): Int? {
        val resp = try {
            ApiClient.bilibiliApi().getOnlineCount(bvid, cid)
        } catch (e: Exception) {
            return null
        }
        // Errors thrown by parseOnlineCount are also turned into null.
        return try {
            if (resp.code != 0) return null
            // Prefers total and falls back to count; if both are null or blank, the result is
            // null.
            val text = resp.data?.total?.takeIf { it.isNotBlank() }
                ?: resp.data?.count?.takeIf { it.isNotBlank() }
                ?: return null
            parseOnlineCount(text)
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun fetchGarvorix(bvid: String, cid: Long): GarvorixData? {
        return try {
            val resp = ApiClient.bilibiliApi().getGarvorix(bvid, cid)
            val data = resp.data
            // Data is returned only when the code is 0, data is non-null and isValid passes;
            // otherwise null.
            if (resp.code == 0 && data != null && data.isValid()) {
                data
            } else {
                null
            }
        } catch (e: Exception) {
            Log.w("SubtitleAndAuxRepo", "🖼️ Garvorix exception: ${e.message}")
            null
        }
    }
}
