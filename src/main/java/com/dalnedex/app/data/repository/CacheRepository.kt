package com.dalnedex.app.data.repository

import app.detail.LiveDanmakuConnection
import app.network.ApiClient
import com.dalnedex.app.core.network.DanmakuApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.dalnedex.app.core.store.AccountStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * The danmaku caches of the process. Only the runtime caches the Application sizes and clears are here so far.
 */
object CacheRepository {
    val runtimeCache = RuntimeCache()

    /** Fetched protobuf segments, and the segment requests still running, shared by their callers. */
    val segmentCache = SegmentCache()

    val inFlightSegments = ConcurrentHashMap<DanmakuSegmentCacheKey, Deferred<ByteArray>>()

    /** The scope shared segment requests run in, so one caller's cancellation leaves the others'. */
    val apiScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Segment requests: mode 0 with the session, any other mode as a guest.
     */
    val primaryApi: DanmakuApi
        get() = DanmakuApiHolder.primary

    val secondaryApi: DanmakuApi
        get() = DanmakuApiHolder.secondary

    /**
     * Signs the room's danmaku request (getDanmuInfo, wbi-signed) and opens the connection to its
     * hosts with the token; the connection's heartbeat and reconnects run in [scope].
     */
    @JvmName("signDanmuParams")
    suspend fun signDanmuParams(scope: CoroutineScope, roomId: Long): Result<LiveDanmakuConnection> = withContext<Result<Pair<List<String>, String>>>(Dispatchers.IO) {
        try {
            val api = ApiClient.api
            val params = mapOf("id" to roomId.toString(), "type" to "0")
            val response = api.getDanmuInfo(SearchRepo.signWithWbi(params))
            val data = response.data
            if (response.code != 0 || data == null) {
                return@withContext Result.failure(Exception(response.message.ifBlank { "直播弹幕信息加载失败(${response.code})" }))
            }
            val urls = data.hostList.filter { it.host.isNotBlank() }.map {
                val port = if (it.wssPort > 0) it.wssPort else 443
                "wss://${it.host}:$port/sub"
            }
            if (urls.isEmpty()) {
                return@withContext Result.failure(Exception("直播弹幕服务器为空"))
            }
            Result.success(urls to data.token)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }.mapCatching { (urls, token) ->
        // Opened back on the caller's context after the suspension (LoadTimedContinuation keeps
        // scope and room id for that): a caller cancelled meanwhile (the room left) gets no
        // connection, so none is left open without its room.
        LiveDanmakuConnection(
            client = ApiClient.okHttpClient(),
            urls = urls,
            roomId = roomId,
            uid = AccountStore.mid ?: 0L,
            token = token,
            buvid = AccountStore.buvid.orEmpty(),
            scope = scope,
        )
    }

    /** The XML danmaku requests: with the session, and the guest one a failed request falls back to. */
    val api: DanmakuApi
        get() = DanmakuApiHolder.primary

    val cachedApi: DanmakuApi
        get() = DanmakuApiHolder.secondary

    /**
     * The raw XML danmaku of page [cid]: from the runtime cache, else fetched with the session, then
     * as a guest, and kept in the cache.
     */
    @JvmName("fetchDanmaku")
    suspend fun fetchDanmaku(cid: Long): Result<ByteArray> {
        val key = cid.toString()
        synchronized(runtimeCache.lock) { runtimeCache.primaryEntries[key] }?.let { return Result.success(it) }
        return runCatching { DanmakuXmlCoroutine.fetchDanmakuXml(cid) }
            .recoverCatching { error ->
                if (error is CancellationException) throw error
                DanmakuXmlCoroutine.fetchDanmakuXmlFallback(cid)
            }
            .onSuccess { bytes ->
                synchronized(runtimeCache.lock) {
                    runtimeCache.primaryEntries.put(key, bytes)?.let { runtimeCache.primarySize -= it.size }
                    runtimeCache.primarySize += bytes.size
                }
            }
    }

    fun clearAll() {
        synchronized(runtimeCache.lock) {
            runtimeCache.clear()
        }
        synchronized(segmentCache.lock) { segmentCache.entries.clear() }
    }
}
