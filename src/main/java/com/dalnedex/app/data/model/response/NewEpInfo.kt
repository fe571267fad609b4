/*
 * Decodes an episode's cover, id and index_show JSON keys; absent keys take empty defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewEpInfo(
    val cover: String = "",
    val id: Long = 0,
    @SerialName("index_show") val indexShow: String = ""
)
