/*
 * Adds cached and concurrent helpers for the repository and the player session. The emote map is
 * cached for 24 hours behind a double-checked lock on cacheMutex. Quality pages are fetched in
 * parallel, at most three at a time, with failed pages turned into nulls. A quality switch reuses
 * the session's current line and mode and writes either an error status or the loaded state back
 * to stateFlow.
 */
package com.dalnedex.app.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import app.liveplayer.DanmakuSession
import app.liveplayer.ResizeMode

/**
 * 本地表情映射缓存 TTL：24 小时。
 */
private const val EMOTE_MAP_TTL_MS = 86_400_000L

/**
 * 从缓存读取表情映射；若无缓存或已过期则重新拉取并更新缓存。
 */
internal suspend fun DanmakuRepository.loadEmoteMapCached(): Map<String, Map<String, String>> {
    // The time is read once before locking and reused in both checks; a cache fetched exactly
    // 86_400_000 ms ago still counts as valid because the test is <=.
    val now = System.currentTimeMillis()
    cachedEmoteMap?.let { cache ->
        if (now - cache.fetchedAtMs <= EMOTE_MAP_TTL_MS) return cache.map
    }
    return cacheMutex.withLock {
        // 加锁后再检查一次，期间可能已有其他调用者完成拉取
        cachedEmoteMap?.let { cache ->
            if (now - cache.fetchedAtMs <= EMOTE_MAP_TTL_MS) return cache.map
        }
        // If this throws, the cache stays unchanged and the exception reaches the caller.
        val map = fetchEmoteMap()
        // The timestamp is taken after the fetch, so the 24 hours count from when the map arrived.
        cachedEmoteMap = EmoteMapCache(System.currentTimeMillis(), map)
        map
    }
}

/**
 * 并行拉取第 1 到 [pages] 页，同时最多进行 3 个请求。
 *
 * @param scope 提供并发上下文的协程作用域
 * @param roomId 传给每页请求的 ID
 * @param pages 需要拉取的页数
 */
internal suspend fun DanmakuRepository.fetchQualityPages(
    scope: kotlinx.coroutines.CoroutineScope,
    roomId: Long,
    pages: Int
): List<RawLiveQualityInfo?> {
    // A new semaphore is made per call, so the limit of three holds only within one call.
    val requestSemaphore = kotlinx.coroutines.sync.Semaphore(3)
    // Results keep page order, so index 0 is page 1; a pages value of 0 or less gives an empty
    // list.
    return (1..pages).map { currentPage ->
        scope.async {
            requestSemaphore.withPermit {
                // A failing page becomes null instead of failing the whole batch.
                runCatching { fetchQualityPage(roomId, currentPage) }.getOrNull()
            }
        }
    }.awaitAll()
}

/**
 * 沿用当前线路与模式设置，切换到指定清晰度。
 *
 * @param roomId 直播间唯一标识
 * @param targetQn 目标清晰度 ID
 */
internal suspend fun DanmakuSession.switchQualityCached(roomId: Long, targetQn: Int) {
    val currentState = stateFlow.value
    // A blank key is passed as null.
    val preferredLineKey = currentState.selectedLineKey.takeIf { it.isNotBlank() }
    val preferredResizeMode = ResizeMode.fromKey(stateFlow.value.bitrateModeKey)
    val switchResult = switchQuality(
        roomId = roomId,
        preferredQuality = targetQn,
        preferredLineKey = preferredLineKey,
        preferredResizeMode = preferredResizeMode.enabled
    )

    // On failure, loading is cleared and the exception message is shown, or the fallback text if
    // it has none.
    if (switchResult.isFailure) {
        stateFlow.update { state ->
            state.copy(
                isLoading = false,
                statusMessage = switchResult.exceptionOrNull()?.message ?: "清晰度切换失败"
            )
        }
        return
    }

    val loadResult = switchResult.getOrThrow()
    applyLoadedState(loadResult, "清晰度：${loadResult.selectedQualityLabel}")
}
