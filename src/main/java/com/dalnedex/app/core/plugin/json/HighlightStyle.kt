/*
 * Holds serializable display styling; when a field is absent from the input, color falls back to
 * null, bold to false and scale to 1.0.
 */
package com.dalnedex.app.core.plugin.json

import kotlinx.serialization.Serializable

@Serializable
public data class HighlightStyle(
    public val color: String? = null,
    public val bold: Boolean = false,
    public val scale: Float = 1.0f
)
