/*
 * Serializable payload; absent JSON keys decode to the defaults: empty text, zero, or a null list.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularPreciousData(
    val title: String = "",
    val media_id: Long = 0L,
    val explain: String = "",
    val list: List<PopularItem>? = null
)
