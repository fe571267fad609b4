/*
 * Loads an uploader's space videos and page header from the site API. getPublisherVideos sends
 * wbi-signed paging parameters and maps each raw item to VideoItem. fetchUploaderInfo tries signed
 * space info first, then the aggregate endpoint. Both wrap request errors in Result instead of
 * throwing them.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.SpaceVideoItem
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An uploader's videos, page by page, newest or most played first (wbi-signed).
 */
object PublisherRepository {
    /**
     * Items asked per page; this also decides whether more pages follow.
     */
    private const val PAGE_SIZE = 30

    /**
     * name stands in for the author of items that carry none.
     */
    suspend fun getPublisherVideos(mid: Long, name: String?, sort: PlaybackOptions, page: Int): Result<PublisherVideosPage> =
        withContext(Dispatchers.IO) {
            runCatching {
                val api = ApiClient.api
                // HOT sorts by play count ("click"); any other order sorts by publish date.
                val params = mapOf(
                    "mid" to mid.toString(),
                    "pn" to page.toString(),
                    "ps" to PAGE_SIZE.toString(),
                    "order" to if (sort == PlaybackOptions.HOT) "click" else "pubdate"
                )
                val response = api.getSpaceVideos(SearchRepo.signWithWbi(params))
                if (response.code != 0) {
                    throw Exception(response.message.ifBlank { "投稿加载失败 (${response.code})" })
                }
                // A success without data gives an empty page marked as having no more.
                val data = response.data ?: return@runCatching PublisherVideosPage(page, ArrayList<VideoItem>(), false)
                val items = data.list.vlist.map { it.toVideoItem(mid, name) }
                // More pages remain while page * 30 is below the total: with a count of 75, page 2
                // gives 60 < 75, so more; page 3 gives 90, so none.
                PublisherVideosPage(page, ArrayList(items), page * PAGE_SIZE < data.page.count)
            }
        }

    /**
     * The uploader's name and face for the page header (moved here from the merged
     * UploaderInfoCoroutine.kt).
     */
    suspend fun fetchUploaderInfo(mid: Long): Result<PublisherHeader> {
        if (mid <= 0L) {
            return Result.failure(IllegalArgumentException("\u65e0\u6548\u7684\u53d1\u5e03\u8005 ID"))
        }
        return try {
            val params =
                SearchRepo.signWithWbi(
                    linkedMapOf("mid" to mid.toString()),
                )
            // A failed space-info request is not fatal: the aggregate endpoint is tried next
            val response = runCatching { ApiClient.api.getSpaceInfo(params) }.getOrNull()
            val data = response?.data
            // Space info is used only when its code is 0 and its name is not blank; a non-positive
            // mid in it falls back to the requested one.
            if (response != null && response.code == 0 && data != null && !data.name.isBlank()) {
                return Result.success(
                    PublisherHeader(
                        mid = data.mid.takeIf { it > 0L } ?: mid,
                        name = data.name,
                        face = data.face,
                    ),
                )
            }

            // Unlike the first request, a throw here reaches the catch and fails the whole call.
            val aggregate = ApiClient.api.getSpaceAggregate(mid)
            val card = aggregate.data?.card
            if (aggregate.code == 0 && card != null && !card.name.isBlank()) {
                Result.success(
                    PublisherHeader(
                        mid = card.mid.toLongOrNull() ?: mid,
                        name = card.name,
                        face = card.face,
                    ),
                )
            } else {
                // The message prefers the space-info text, then the aggregate's, then a fixed
                // text.
                val message =
                    response?.message?.takeIf { it.isNotBlank() }
                        ?: aggregate.message.takeIf { it.isNotBlank() }
                        ?: "\u53d1\u5e03\u8005\u4fe1\u606f\u52a0\u8f7d\u5931\u8d25"
                Result.failure(Exception(message))
            }
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    /**
     * Protocol-relative cover URLs get https:, and play counts above Int.MAX_VALUE are clamped.
     * The duration folds the colon parts, so "1:02:03" gives (1*60+2)*60+3 = 3723; a non-numeric
     * part counts as 0.
     */
    private fun SpaceVideoItem.toVideoItem(mid: Long, name: String?): VideoItem = VideoItem(
        id = aid,
        bvid = bvid,
        aid = aid,
        title = title,
        pic = if (pic.startsWith("//")) "https:$pic" else pic,
        owner = Owner(mid = this.mid.takeIf { it > 0L } ?: mid, name = author.ifBlank { name.orEmpty() }),
        stat = Stat(view = play.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), danmaku = video_review, reply = comment),
        // length is "mm:ss" (or "h:mm:ss").
        duration = length.split(":").fold(0) { total, part -> total * 60 + (part.toIntOrNull() ?: 0) },
        pubdate = created
    )
}
