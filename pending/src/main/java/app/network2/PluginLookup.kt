package app.network2

import plugin.PluginInfo
import kotlinx.serialization.json.Json
import app.media.VectorConverterFunction

val json = Json(builderAction = VectorConverterFunction(26))

fun List<PluginInfo>.findSponsorBlockPlugin(): PluginInfo? {
    // First match wins on duplicate ids; null when none matches.
    return firstOrNull { it.plugin.id == "sponsor_block" }
}
