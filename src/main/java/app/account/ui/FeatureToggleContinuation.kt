/*
 * Maps a numeric feature index to a plugin id and writes the inverted enabled flag through
 * PluginManager.
 */
package app.account.ui

import plugin.PluginInfo
import plugin.PluginManager

// Flips the enabled flag of the plugin selected by featureIndex.
internal suspend fun featureToggleContinuation(featureIndex: Int, setting: PluginInfo) {
    // Any index outside 0 to 4, negatives included, falls through to the last plugin id, and the
    // new value is always !setting.enabled.
    when (featureIndex) {
        0 -> PluginManager.setPluginEnabled("sponsor_block", !setting.enabled)
        1 -> PluginManager.setPluginEnabled("ad_filter", !setting.enabled)
        2 -> PluginManager.setPluginEnabled("danmaku_enhance", !setting.enabled)
        3 -> PluginManager.setPluginEnabled("today_watch", !setting.enabled)
        4 -> PluginManager.setPluginEnabled("cdn_region", !setting.enabled)
        else -> PluginManager.setPluginEnabled("home_feed_anonymizer", !setting.enabled)
    }
}
