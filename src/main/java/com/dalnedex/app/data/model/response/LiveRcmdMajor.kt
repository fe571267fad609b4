/*
 * Serializable wrapper holding one content string, empty when the field is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class LiveRcmdMajor(
    val content: String = ""
)
