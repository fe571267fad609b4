/*
 * Decodes the recommendation feed, where data wraps an item list and each item carries ids,
 * display fields, and an optional owner and stat.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Web home recommendation feed.
 */
@Serializable
data class RecommendResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Data? = null
) {
    /**
     * item defaults to an empty list when absent.
     */
    @Serializable
    data class Data(
        val item: List<Item> = emptyList()
    )

    /**
     * owner and stat stay null when their keys are missing, so readers must handle both.
     */
    @Serializable
    data class Item(
        val id: Long = 0L,
        val bvid: String = "",
        val cid: Long = 0L,
        val goto: String = "",
        val uri: String = "",
        val pic: String = "",
        val title: String = "",
        val duration: Int = 0,
        val pubdate: Long = 0L,
        val owner: RecommendOwner? = null,
        val stat: RecommendStat? = null
    )
}
