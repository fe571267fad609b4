package app.account.ui

import kotlinx.coroutines.CoroutineScope
import plugin.Plugin
import plugin.PluginInfo

/**
 * The toggle of a built-in plugin's switch in the plugin centre: kind picks the plugin, and the
 * new state is the inverse of info.enabled.
 */
class DetailFocusCoordinator(
    val plugin: Plugin,
    val info: PluginInfo,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        featureToggleContinuation(kind, info)
    }
}
