/*
 * Pairs the conf_json text with an optional playurl holding qualities and streams.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayurlInfo(
    @SerialName("conf_json")
    val confJson: String = "",
    val playurl: Playurl? = null
)
