/*
 * Shares a lenient Json configuration and looks up the sponsor_block plugin by id.
 */
package app.network2

import plugin.PluginInfo
import kotlinx.serialization.json.Json

val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

fun List<PluginInfo>.findSponsorBlockPlugin(): PluginInfo? {
    return firstOrNull { it.plugin.id == "sponsor_block" }
}
