/*
 * A video tag: id and name from snake_case keys, with optional usage counts.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoTag(
    @SerialName("tag_id")
    val tagId: Long = 0L,
    @SerialName("tag_name")
    val tagName: String = "",
    val count: VideoTagCount? = null
)
