/*
 * Renders one text label of the plugin screen, picked by an integer type and drawn in the given
 * content color.
 */
package app.account.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

class PlayerPluginItemRenderer(val contentColor: Color, val type: Int) {
    @Composable
    fun render() {
        when (type) {
            0 -> {
                // Type 0 is the screen heading and uses the theme's headlineMedium style.
                Text("插件中心", color = contentColor, style = MaterialTheme.typography.headlineMedium)
            }
            1 -> {
                Text("外部规则插件", color = contentColor, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            }
            else -> {
                Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp), contentAlignment = Alignment.Center) {
                    Text("返回", color = contentColor, fontSize = 15.sp)
                }
            }
        }
    }
}
