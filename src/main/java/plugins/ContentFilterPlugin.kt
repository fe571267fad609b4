package plugins

import app.network2.FeedFilter
import com.dalnedex.app.core.database.entity.BlockedUp
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.BlockedUpRepository
import com.dalnedex.app.feature.plugin.AdFilterConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import plugin.Plugin
import plugin.PluginManager
import plugin.readConfig
import plugin.saveConfig

/**
 * The ad/content filter ("ad_filter"): drops feed items whose title holds a blocked keyword, whose
 * uploader is blocked by mid or name (in the config or in the app's blocked list), or whose view
 * count is below minViewCount.
 */
class ContentFilterPlugin : Plugin, FeedFilter {
    override val id: String = "ad_filter"
    override val name: String = "\u53bb\u5e7f\u544a\u589e\u5f3a"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = Json { ignoreUnknownKeys = true }

    val config = MutableStateFlow(AdFilterConfig())

    /** The uploaders blocked in the app's database; loadBlockedUps keeps [blocked] and [blockedIds] in step with it. */
    internal val repository by lazy { BlockedUpRepository(PluginManager.appContext) }
    val blocked = MutableStateFlow<List<BlockedUp>>(emptyList())
    var blockedIds: Set<Long> = emptySet()

    override fun onEnable() = Unit

    override fun onDisable() = Unit

    /** Applies [newConfig] at once and persists it under `plugin_config_ad_filter`. */
    fun update(newConfig: AdFilterConfig) {
        config.value = newConfig
        scope.launch {
            saveConfig(PluginManager.appContext, id, json.encodeToString(AdFilterConfig.serializer(), newConfig))
        }
        PluginManager.incrementFeedUpdates()
    }

    /** Reads back the config saved under `plugin_config_ad_filter`, if any. */
    suspend fun refresh() {
        readConfig(PluginManager.appContext, id)?.let {
            config.value = json.decodeFromString(AdFilterConfig.serializer(), it)
            PluginManager.incrementFeedUpdates()
        }
    }

    override fun shouldKeep(item: VideoItem): Boolean {
        val current = config.value
        // Keywords and names match ignoring case.
        if (current.blockedKeywords.any { it.isNotBlank() && item.title.contains(it, ignoreCase = true) }) return false
        if (item.owner.mid != 0L && item.owner.mid in current.blockedUpMids) return false
        if (item.owner.mid != 0L && item.owner.mid in blockedIds) return false
        if (current.blockedUpNames.any { it.equals(item.owner.name, ignoreCase = true) }) return false
        if (current.minViewCount > 0 && item.stat.view < current.minViewCount) return false
        return true
    }
}
