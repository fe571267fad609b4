/*
 * Each loader trims its key, returns early on blank input or a cache hit, and otherwise shares one
 * async request per key through an in-flight map. The request runs on RepositoryCache.ioScope, so
 * concurrent callers asking for the same key await the same Deferred instead of issuing duplicate
 * network calls.
 */
package com.dalnedex.app.data.repository

import app.cache.RepositoryCache
import app.network.ApiClient
import com.dalnedex.app.data.model.response.VideoDetailResponse
import kotlinx.coroutines.async

internal suspend fun loadSearchSuggestions(keyword: String): List<String> {
    val normalizedKeyword = keyword.trim()
    if (normalizedKeyword.isBlank()) return emptyList()

    RepositoryCache.listCache.get(normalizedKeyword)?.let { return it }
    // computeIfAbsent starts the async call only when no Deferred is stored for this key; a second
    // caller arriving meanwhile gets the existing one.
    val deferred = RepositoryCache.listInFlight.computeIfAbsent(normalizedKeyword) {
        RepositoryCache.ioScope.async {
            ApiClient.searchApi.getSearchSuggest(
                term = normalizedKeyword,
            ).result?.tag.orEmpty().map { item -> item.value.trim() }.filter { item -> item.isNotBlank() }
        }
    }
    return try {
        deferred.await()
    } finally {
        // If this caller was cancelled while awaiting, the Deferred is left in the map because it
        // keeps running in ioScope for other waiters.
        if (deferred.isCompleted) {
            // The two-argument remove drops the entry only while it still maps to this Deferred,
            // so a newer request under the same key survives.
            RepositoryCache.listInFlight.remove(normalizedKeyword, deferred)
        }
    }
}

internal suspend fun loadVideoDetail(bvid: String): VideoDetailResponse {
    val normalizedBvid = bvid.trim()
    // A blank ID yields a -400 response without any network call or cache write.
    if (normalizedBvid.isBlank()) return VideoDetailResponse(-400, "请求参数错误")

    RepositoryCache.detailCache.get(normalizedBvid)?.let { return it }
    val deferred = RepositoryCache.detailInFlight.computeIfAbsent(normalizedBvid) {
        RepositoryCache.ioScope.async {
            ApiClient.api.getVideoDetail(normalizedBvid)
        }
    }
    val response = try {
        deferred.await()
    } finally {
        if (deferred.isCompleted) {
            RepositoryCache.detailInFlight.remove(normalizedBvid, deferred)
        }
    }
    // Keep successful detail results only.
    if (response.code == 0 && response.data != null && normalizedBvid.isNotBlank()) {
        RepositoryCache.detailCache.put(normalizedBvid, response)
    }
    return response
}
