/*
 * Suspends for as long as it collects one flow with collectLatest, chosen by kind: 0 selects
 * PluginManager.feedUpdatesState and any other value PlayerSettings.positionFlow, each given a
 * collector built around loader.
 */
package app.audio

import app.editor.ui.AccountSwitchCoroutine
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.data.repository.RepositorySuspendLambda
import plugin.PluginManager
import kotlinx.coroutines.flow.collectLatest

class LaunchJob(
    private val kind: Int,
    private val loader: Trace2
) {
    suspend fun launch() {
        when (kind) {
            0 -> PluginManager.feedUpdatesState.collectLatest(RepositorySuspendLambda(loader, null, 5))
            else -> PlayerSettings.positionFlow.collectLatest(AccountSwitchCoroutine(loader, null))
        }
    }
}
