/*
 * Serializable host and extra strings, each empty when absent from input.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UrlInfo(
    val host: String = "",
    val extra: String = ""
)
