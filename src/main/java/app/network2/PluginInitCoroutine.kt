/*
 * Refreshes the content filter and mirrors its repository's blocked list.
 */
package app.network2

import plugin.PluginManager
import plugins.ContentFilterPlugin
import kotlinx.coroutines.flow.collectLatest

suspend fun ContentFilterPlugin.initPlugins() {
    refresh()
}

suspend fun ContentFilterPlugin.loadBlockedUps() {
    repository.observeBlockedUps().collectLatest { profile ->
        blocked.value = profile
        // Each emission rebuilds blockedIds as a set of just the entries' mid values for lookups.
        blockedIds = profile.map { it.mid }.toSet()
        PluginManager.incrementEnabledUpdates()
    }
}
