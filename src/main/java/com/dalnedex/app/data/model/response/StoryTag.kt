/*
 * Maps the JSON keys tag_id and tag_name, and missing keys decode as 0 and an empty string.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoryTag(
    @SerialName("tag_id") val tagId: Long = 0L,
    @SerialName("tag_name") val tagName: String = ""
)
