package app.account.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import plugin.Plugin

/*
 * The plugin centre's cards, one panel a plugin kind as PluginCardContent picks them: each shows the
 * plugin's name over its state, and OK runs [onToggle], which turns the plugin on or off.
 */

@Composable
internal fun FilterPluginPanel(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) = PluginToggleCard(plugin, enabled, onToggle)

@Composable
internal fun DanmakuPluginPanel(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) = PluginToggleCard(plugin, enabled, onToggle)

@Composable
internal fun PlayerPluginPanel(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) = PluginToggleCard(plugin, enabled, onToggle)

@Composable
internal fun SkipPluginPanel(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) = PluginToggleCard(plugin, enabled, onToggle)

@Composable
internal fun HomeFeedPluginPanel(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) = PluginToggleCard(plugin, enabled, onToggle)

@Composable
internal fun ThemePluginPanel(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) = PluginToggleCard(plugin, enabled, onToggle)

@Composable
private fun PluginToggleCard(plugin: Plugin, enabled: Boolean, onToggle: () -> Unit) {
    Surface(onClick = onToggle, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(plugin.name, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            Text(if (enabled) "\u5df2\u542f\u7528" else "\u5df2\u5173\u95ed", color = if (enabled) Color(0xFF4CAF50) else Color.Gray, fontSize = 14.sp)
        }
    }
}

/**
 * A card that only tells [title] and [message], for a plugin the centre has no panel for; with
 * [showBack] it ends in the 返回 label, and back leaves it as it leaves the list.
 */
@Composable
internal fun PluginMessagePanel(title: String, message: String, showBack: Boolean) {
    Surface(onClick = {}, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            Text(message, color = Color.Gray, fontSize = 14.sp)
            if (showBack) PlayerPluginItemRenderer(Color.Gray, 2).render()
        }
    }
}
