/*
 * Maps the JSON keys id and name, and missing keys decode as 0 and an empty string.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StyleInfo(
    @SerialName("id") val id: Int = 0,
    @SerialName("name") val name: String = ""
)
