/*
 * One feed card: a video with its string key and a stable id hashed from that key.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

data class HomeRecommendVideoCardItem(
    val key: String,
    val stableId: Long,
    val video: VideoItem,
)
