/*
 * Deserializes like-feed data into optional latest and total buckets, null when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedLikeData(
    val latest: MessageFeedLikeBucket? = null,
    val total: MessageFeedLikeBucket? = null
)
