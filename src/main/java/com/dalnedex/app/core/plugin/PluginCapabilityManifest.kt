package com.dalnedex.app.core.plugin

import kotlinx.serialization.Serializable

/**
 * The capabilities a plugin declares; empty by default.
 */
@Serializable
data class PluginCapabilityManifest(
    val capabilities: List<PluginCapability> = emptyList()
)
