/*
 * Serializable holder for the gt and challenge strings, each defaulting to empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class GeetestData(
    val gt: String = "",
    val challenge: String = ""
)
