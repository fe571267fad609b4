/*
 * Chooses the settings panel for a registered plugin by its runtime type and passes each panel the
 * plugin's enabled flag and a toggle callback. Toggling launches PluginManager.setPluginEnabled in
 * the caller's scope with the negation of the enabled value seen at composition. Unknown plugin
 * types get a message panel instead.
 */
package app.account.ui

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import plugin.PluginInfo
import plugin.PluginManager
import plugins.DanmakuPlugin
import app.network2.FeedFilter
import plugins.HomeFeedPlugin
import plugins.PlayerPlugin
import plugins.SkipPlugin
import plugins.ThemePlugin

@Composable
internal fun PluginCardContent(
    plugin: PluginInfo,
    scope: CoroutineScope,
) {
    // Body text and flag for the fallback panel; only the else branch uses them.
    val backSuggest: String = "这个插件已经注册进插件系统，但当前插件中心还没有给它单独的 TV 配置面板。"
    val backContent: Boolean = true

    // If one plugin implements several of these types, the first matching branch decides the
    // panel.
    when (val config = plugin.plugin) {
        is FeedFilter -> FilterPluginPanel(
            config,
            plugin.enabled,
            { scope.launch { PluginManager.setPluginEnabled(config.id, !plugin.enabled) } },
        )

        is DanmakuPlugin -> DanmakuPluginPanel(
            config,
            plugin.enabled,
            { scope.launch { PluginManager.setPluginEnabled(config.id, !plugin.enabled) } },
        )

        is PlayerPlugin -> PlayerPluginPanel(
            config,
            plugin.enabled,
            { scope.launch { PluginManager.setPluginEnabled(config.id, !plugin.enabled) } },
        )

        is SkipPlugin -> SkipPluginPanel(
            config,
            plugin.enabled,
            { scope.launch { PluginManager.setPluginEnabled(config.id, !plugin.enabled) } },
        )

        is HomeFeedPlugin -> HomeFeedPluginPanel(
            config,
            plugin.enabled,
            { scope.launch { PluginManager.setPluginEnabled(config.id, !plugin.enabled) } },
        )

        is ThemePlugin -> ThemePluginPanel(
            config,
            plugin.enabled,
            { scope.launch { PluginManager.setPluginEnabled(config.id, !plugin.enabled) } },
        )

        else -> PluginMessagePanel(
            "暂不支持的插件类型",
            backSuggest,
            backContent,
        )
    }
}
