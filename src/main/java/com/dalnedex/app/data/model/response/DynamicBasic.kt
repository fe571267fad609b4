/*
 * Serializable holder of three JSON fields; an absent key decodes to an empty string or zero
 * through the defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicBasic(
    @SerialName("comment_id_str") val comment_id_str: String = "",
    @SerialName("comment_type") val comment_type: Int = 0,
    @SerialName("rid_str") val rid_str: String = ""
)
