/*
 * Pairs a video with its numeric score and an explanation text.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

data class ScoredCandidate(
    val video: VideoItem,
    val score: Double,
    val explanation: String
)
