/*
 * Serializable entry holding a display name, a name and a url, each falling back to its default
 * when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchDefaultData(
    @SerialName("show_name") val showName: String = "",
    val name: String = "",
    val url: String = ""
)
