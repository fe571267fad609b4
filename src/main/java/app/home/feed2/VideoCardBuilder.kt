/*
 * Turns video lists into feed cards with unique keys. createCard counts each base key over the
 * builder's whole life, suffixes repeats with #duplicate:n, and records every issued key under its
 * base key. buildCards keys videos by position plus an offset. buildCardsDeduped reuses recorded
 * keys: the nth repeat of a base key in the new list gets the nth key recorded for it, and new
 * keys are minted only beyond that.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

internal class VideoCardBuilder {
    private val keyCounts = mutableMapOf<String, Int>()
    private val stableIdsByKey = mutableMapOf<String, MutableList<String>>()

    fun buildCards(
        indexOffset: Int,
        videos: List<VideoItem>
    ): List<HomeRecommendVideoCardItem> {
        if (videos.isEmpty()) return emptyList()
        return videos.mapIndexed { index, video ->
            createCard(video, videoItemKey(video, index + indexOffset))
        }
    }

    fun buildCardsDeduped(videos: List<VideoItem>): List<HomeRecommendVideoCardItem> {
        if (videos.isEmpty()) return emptyList()
        // This local count restarts for each list, unlike the builder-wide count that createCard
        // uses.
        val keyCounts = mutableMapOf<String, Int>()
        return videos.mapIndexed { index, video ->
            val baseKey = videoItemKey(video, index)
            val occurrence = keyCounts[baseKey] ?: 0
            keyCounts[baseKey] = occurrence + 1
            val stableId = stableIdsByKey[baseKey]?.getOrNull(occurrence)
            if (stableId != null) {
                HomeRecommendVideoCardItem(
                    key = stableId,
                    stableId = stableHash(stableId),
                    video = video
                )
            } else {
                createCard(video, baseKey)
            }
        }
    }

    fun createCard(
        video: VideoItem,
        baseKey: String
    ): HomeRecommendVideoCardItem {
        val occurrence = keyCounts[baseKey] ?: 0
        keyCounts[baseKey] = occurrence + 1
        // A third card with base key k, for example, gets k#duplicate:2.
        val stableId = if (occurrence == 0) {
            baseKey
        } else {
            "$baseKey#duplicate:$occurrence"
        }
        stableIdsByKey.getOrPut(baseKey) { mutableListOf() }.add(stableId)
        return HomeRecommendVideoCardItem(
            key = stableId,
            stableId = stableHash(stableId),
            video = video
        )
    }
}
