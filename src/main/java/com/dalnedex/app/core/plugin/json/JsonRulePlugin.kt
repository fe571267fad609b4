/*
 * Serializable plugin descriptor whose id, name, type and rules must be present in the input,
 * while description, version, author and iconUrl take their declared defaults when left out.
 */
package com.dalnedex.app.core.plugin.json

import kotlinx.serialization.Serializable

@Serializable
public data class JsonRulePlugin(
    public val id: String,
    public val name: String,
    public val description: String = "",
    public val version: String = "1.0.0",
    public val author: String = "Unknown",
    public val type: String,
    public val iconUrl: String? = null,
    public val rules: List<Rule>
)
