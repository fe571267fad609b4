/*
 * Serializable wrapper for a single text value; it falls back to empty text when the key is
 * missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class VipLabel(
    val text: String = ""
)
