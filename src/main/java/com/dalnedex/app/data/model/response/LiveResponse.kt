/*
 * Serializable envelope of code, message and a nullable LiveData payload, defaulting to null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class LiveResponse(
    val code: Int = 0,
    val message: String = "",
    val data: LiveData? = null
)
