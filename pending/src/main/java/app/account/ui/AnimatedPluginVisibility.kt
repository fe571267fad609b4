/*
 * Wraps a plugin's card content in the shared panel frame and passes the coroutine scope through
 * so the card's toggle actions can launch.
 */
package app.account.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import plugin.PluginInfo as PluginEntry

@Composable
internal fun AnimatedVisibilityScope.AnimatedPluginVisibility(
    config: PluginEntry,
    scope: CoroutineScope,
) {
    PluginPanelFrame {
        PluginCardContent(
            plugin = config,
            scope = scope,
        )
    }
}
