/*
 * Serializable pair of qn and desc, defaulting to zero and empty text.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class LiveQuality(
    val qn: Int = 0,
    val desc: String = ""
)
