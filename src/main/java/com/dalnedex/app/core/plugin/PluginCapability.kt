package com.dalnedex.app.core.plugin

import kotlinx.serialization.Serializable

/**
 * What a plugin may reach; listed in its PluginCapabilityManifest.
 */
@Serializable
enum class PluginCapability {
    NETWORK,
    PLUGIN_STORAGE,
    PLAYER_STATE,
    PLAYER_CONTROL,
    DANMAKU_STREAM,
    DANMAKU_MUTATION,
    PLAYBACK_CDN,
    RECOMMENDATION_CANDIDATES,
    LOCAL_HISTORY_READ,
    LOCAL_FEEDBACK_READ
}
