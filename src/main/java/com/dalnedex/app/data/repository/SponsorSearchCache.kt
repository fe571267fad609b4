/*
 * Fetches SponsorBlock skip segments for a bvid and category list with a blocking OkHttp call.
 * Results are kept in an access-ordered map capped at MAX_ENTRIES. The map is locked only around
 * its lookup and its store, not during the request.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import app.network.RetrofitServiceFactory
import com.dalnedex.app.data.model.response.SponsorSegment
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * SponsorBlock segments of a video, kept per bvid and category set once fetched.
 */
object SponsorSearchCache {
    private const val MAX_ENTRIES = 32

    private val cache = object : LinkedHashMap<String, List<SponsorSegment>>(16, 0.75f, true) {
        // Returning true after an insert drops the least recently used entry, so at most 32
        // entries stay.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<SponsorSegment>>?): Boolean =
            size > MAX_ENTRIES
    }

    /**
     * Blocking; call it off the main thread. A 404 means the video has no segments and gives an
     * empty list; any other failure throws.
     */
    fun fetchSegments(categories: List<String>, bvid: String): List<SponsorSegment> {
        // Category order matters: bvid "abc" with sponsor, intro gives "abc|sponsor,intro", and
        // intro, sponsor gives a different key.
        val key = bvid + categories.joinToString(",", "|")
        synchronized(cache) { cache[key] }?.let { return it }
        val url = (ApiHosts.SPONSOR_BLOCK + "api/skipSegments").toHttpUrl().newBuilder()
            .addQueryParameter("videoID", bvid)
            .addQueryParameter("categories", JsonArray(categories.map { JsonPrimitive(it) }).toString())
            .build()
        val segments = ApiClient.okHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            when {
                // Not-found is cached as an empty list, so that video is not asked again while its
                // entry stays.
                response.code == 404 -> emptyList()
                !response.isSuccessful -> throw Exception("SponsorBlock ${response.code}")
                else -> RetrofitServiceFactory.json.decodeFromString(
                    ListSerializer(SponsorSegment.serializer()), response.body!!.string()
                )
            }
        }
        synchronized(cache) { cache[key] = segments }
        return segments
    }
}
