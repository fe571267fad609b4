/*
 * Decodes an episode entry from JSON; default values let objects with absent keys still decode.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewEpDetail(
    val id: Long = 0,
    val title: String = "",
    val desc: String = "",
    @SerialName("is_new") val isNew: Int = 0
)
