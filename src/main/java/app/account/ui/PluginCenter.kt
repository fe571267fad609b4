/*
 * Draws the plugin centre as one lazy column that recomposes whenever PluginManager's plugin list
 * or JsonPluginManager's rule plugins change. A white title comes first, then a card for each
 * registered plugin, then a grey title for the rule-plugin section. Below it is either a focusable
 * two-line empty state or one focusable text row for each rule plugin. A row shows the plugin's
 * error when it has one, otherwise its enabled or disabled label.
 */
package app.account.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import jsonplugin.JsonPluginManager
import plugin.PluginManager

/**
 * 我的's 插件中心: the title, one PluginCardContent a registered plugin, then the 外部规则插件 section
 * with JsonPluginManager's rule plugins and their states, or its empty state. Back runs [onBack].
 */
@Composable
internal fun PluginCenter(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val plugins = PluginManager.pluginsState.collectAsState().value
    val rulePlugins = JsonPluginManager.plugins.collectAsState().value
    // The same scope is kept across recompositions and handed to every card; it is cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier.onPreviewKeyEvent {
            // Only Back's key-down calls onBack and is consumed; Back's key-up and every other key
            // go on to the focused item.
            val back = it.type == KeyEventType.KeyDown && it.key == Key.Back
            if (back) onBack()
            back
        },
        contentPadding = PaddingValues(24.dp, 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // This item has no key, so its identity is its position in the list.
        item { PlayerPluginItemRenderer(Color.White, 0).render() }
        // These items have no keys either, so a card is matched to its plugin by position.
        items(plugins) { PluginCardContent(it, scope) }
        item(key = "plugin_external_title") { PlayerPluginItemRenderer(Color.Gray, 1).render() }
        // The empty state gets its own key; keeping it focusable lets the D-pad reach the bottom
        // of the list.
        if (rulePlugins.isEmpty()) item(key = "plugin_external_empty") {
            Column(Modifier.focusable()) {
                Text("\u6682\u65e0\u5916\u90e8\u89c4\u5219\u63d2\u4ef6", color = Color.White, fontSize = 16.sp)
                Text("\u7cfb\u7edf\u89c4\u5219\u5df2\u7ecf\u5c31\u4f4d\uff0c\u540e\u7eed\u53ef\u5728\u8fd9\u91cc\u63a5\u5165\u5916\u90e8 JSON \u89c4\u5219\u63d2\u4ef6\u3002", color = Color.Gray, fontSize = 14.sp)
            }
        } else items(rulePlugins) { entry ->
            Text(
                entry.plugin.name + "  " + (entry.error ?: if (entry.enabled) "\u5df2\u542f\u7528" else "\u5df2\u5173\u95ed"),
                modifier = Modifier.focusable(),
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}
