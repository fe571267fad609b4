/*
 * Keeps the registry of plugins and their enabled flags, and applies the enabled feed filters to
 * video lists. Registration and toggling run on the main thread and update a Compose snapshot
 * list, then copy it into a StateFlow that other readers use. A toggle that arrives before its
 * plugin registers is held in pendingEnabled and applied at registration. Enabled state is saved
 * to the plugin DataStore, and counter flows are bumped so observers of content and feed filters
 * can re-run. appContext must be set before registerPlugin or setPluginEnabled runs.
 */
package plugin

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import plugins.ContentFilterPlugin
import app.plugin.pluginDataStore
import app.network2.FeedFilter
import com.dalnedex.app.data.model.response.VideoItem
import app.diagnostics.DiagnosticLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PluginManager {

    internal lateinit var appContext: Context

    /**
     * Main.immediate keeps every change to plugins on the main thread, and SupervisorJob stops one
     * failed registration from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val lock = Any()
    /**
     * Enabled choices for ids that are not registered yet; registerPlugin removes the entry when
     * it consumes it.
     */
    private val pendingEnabled = mutableMapOf<String, Boolean>()
    private val plugins = mutableStateListOf<PluginInfo>()
    private val pluginsFlow = MutableStateFlow<List<PluginInfo>>(emptyList())
    val pluginsState = pluginsFlow.asStateFlow()

    /**
     * Only changes in the value matter: each successful toggle of a FeedFilter plugin adds one,
     * and collectors react to the new value.
     */
    val feedUpdates = MutableStateFlow(0L)

    val feedUpdatesState = feedUpdates.asStateFlow()

    val enabledUpdates = MutableStateFlow(0L)

    val enabledUpdatesState = enabledUpdates.asStateFlow()

    var initialized = false

    /**
     * Reads the published snapshot rather than the snapshot list, so it can be called off the main
     * thread.
     */
    internal fun getOrDefault(predicate: (Plugin) -> Boolean): List<Plugin> {
        return pluginsFlow.value.filter { it.enabled }.map { it.plugin }.filter(predicate)
    }

    internal fun incrementFeedUpdates() {
        feedUpdates.update { it + 1L }
    }

    /**
     * An item survives only if every enabled feed plugin keeps it, and all stops at the first
     * plugin that rejects it; with no feed plugins the input list is returned as is.
     */
    internal fun filterFeed(items: List<VideoItem>): List<VideoItem> {
        val feedPlugins = getEnabledFeedPlugins()
        if (feedPlugins.isEmpty()) {
            return items
        }
        return items.filter { item ->
            feedPlugins.all { plugin ->
                try {
                    val keep = plugin.shouldKeep(item)
                    keep
                } catch (e: Exception) {
                    val message = " Feed plugin failed: \u53bb\u5e7f\u544a\u589e\u5f3a"
                    val details = "$message\n${e.stackTraceToString()}"
                    Log.e("PluginManager", message, e)
                    if (DiagnosticLog.isEnabled("E")) {
                        DiagnosticLog.log("E", "PluginManager", details)
                    }
                    // A plugin that throws counts as keeping the item, so one failing filter
                    // cannot empty the feed.
                    true
                }
            }
        }
    }

    internal fun incrementEnabledUpdates() {
        enabledUpdates.update { it + 1L }
    }

    fun registerPlugin(plugin: Plugin) {
        scope.launch {
            // A pending choice overrides the stored value. If the same id registers twice, a
            // second entry is added, and later toggles reach only the first through indexOfFirst.
            val pending = synchronized(lock) { pendingEnabled.remove(plugin.id) }
            val enabled = pending ?: isPluginEnabled(appContext, plugin.id)
            plugins.add(PluginInfo(plugin, enabled))
            pluginsFlow.value = plugins.toList()
        }
    }

    /**
     * The main-thread block decides whether to persist. An unregistered id is queued and
     * persisted. A matching state does nothing. A callback that throws leaves the state unchanged
     * and unsaved.
     */
    suspend fun setPluginEnabled(pluginId: String, enabled: Boolean) {
        val context = withContext(Dispatchers.Main.immediate) {
            val index = plugins.indexOfFirst { it.plugin.id == pluginId }
            if (index == -1) {
                // Not registered yet: keep the state until registration.
                synchronized(lock) {
                    pendingEnabled[pluginId] = enabled
                }
                return@withContext true
            }
            val current = plugins[index]
            val previous = current.plugin
            if (current.enabled == enabled) return@withContext false
            try {
                if (enabled) {
                    // The callback runs before the list is updated, so a failure here leaves the
                    // old entry and flow intact.
                    previous.onEnable()
                } else {
                    previous.onDisable()
                }
                plugins[index] = PluginInfo(previous, enabled)
                pluginsFlow.value = plugins.toList()
                // A plugin implementing both interfaces bumps both counters.
                if (previous is ContentFilterPlugin) incrementEnabledUpdates()
                if (previous is FeedFilter) incrementFeedUpdates()
                true
            } catch (e: Exception) {
                val message = " Failed to toggle plugin: ${previous.name}"
                val details = "$message\n${e.stackTraceToString()}"
                Log.e("PluginManager", message, e)
                if (DiagnosticLog.isEnabled("E")) {
                    DiagnosticLog.log("E", "PluginManager", details)
                }
                false
            }
        }
        // Here context is the Boolean persist flag from the block above, not an Android Context.
        if (!context) return
        withContext(Dispatchers.IO) {
            // Uses the same key that isPluginEnabled and readEnabled read.
            appContext.pluginDataStore.edit { prefs ->
                prefs[booleanPreferencesKey("plugin_enabled_$pluginId")] = enabled
            }
        }
    }

    private fun getEnabledFeedPlugins(): List<FeedFilter> {
        return pluginsFlow.value
            .filter { it.enabled }
            .mapNotNull { it.plugin as? FeedFilter }
    }
}
