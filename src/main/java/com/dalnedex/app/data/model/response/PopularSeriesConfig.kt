/*
 * Describes one popular-series entry as a plain serializable value; every field defaults to zero
 * or an empty string, so absent keys still decode.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularSeriesConfig(
    val id: Long = 0,
    val type: String = "",
    val number: Int = 0,
    val subject: String = "",
    val stime: Long = 0,
    val etime: Long = 0,
    val status: Int = 0,
    val name: String = "",
    val label: String = "",
    val hint: String = "",
    val color: Int = 0,
    val cover: String = "",
    val share_title: String = "",
    val share_subtitle: String = "",
    val media_id: Long = 0
)
