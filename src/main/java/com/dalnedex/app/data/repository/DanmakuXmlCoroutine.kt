/*
 * Fetches an item's danmaku XML as raw bytes from two CacheRepository APIs; the top-level helper
 * turns a failed fetchDanmaku Result into null.
 */
package com.dalnedex.app.data.repository

object DanmakuXmlCoroutine {
    suspend fun fetchDanmakuXml(aid: Long): ByteArray =
        CacheRepository.api.getDanmakuXml(aid).bytes()

    suspend fun fetchDanmakuXmlFallback(aid: Long): ByteArray =
        CacheRepository.cachedApi.getDanmakuXml(aid).bytes()
}

suspend fun fetchDanmakuXmlOrNull(aid: Long): ByteArray? {
    return CacheRepository.fetchDanmaku(aid).getOrNull()
}
