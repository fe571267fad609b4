/*
 * Draws one context menu row: a shaped 68dp background, a tinted icon in a rounded 36dp square,
 * and a title and subtitle on one line each. Colors are read from State inside the composable, so
 * a change in them triggers recomposition. Parameter names don't match their roles:
 * surfaceModifier is the row shape, textColor the icon, recyclerView the title, label the
 * subtitle, currentColor the icon tint and panelBorder the row background.
 */
package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

internal class ContextMenuSurfaceContent(
    private val label: String,
    private val surfaceModifier: Shape,
    private val panelBorder: State<Color>,
    private val surface: State<Color>,
    private val textColor: ImageVector?,
    private val currentColor: State<Color>,
    private val recyclerView: String,
    private val secondaryTextColor: State<Color>,
    private val isFullscreen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(Surface: BoxScope) {
        val modifier = Modifier

        // Row
        val rowModifier = modifier.height(68.dp).background(panelBorder.value, surfaceModifier)
            .padding(horizontal = 14.dp)
        Row(rowModifier, Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {

            // Icon box
            val boxModifier = modifier.size(36.dp).clip(RoundedCornerShape(12.dp))
                .background(surface.value, RectangleShape)
            Box(boxModifier, Alignment.Center) {
                val tint = currentColor.value
                val iconModifier = modifier.size(19.dp)
                // The callers leave the icon null where its getter is not in this build; the box stays empty.
                if (textColor != null) {
                    Icon(textColor, null, iconModifier, tint)
                }
            }

            // Text column
            val weightModifier = Modifier.weight(1f, true)
            Column(weightModifier, Arrangement.spacedBy(3.dp), Alignment.Start) {
                // The title uses secondaryTextColor at its own alpha, while the subtitle below
                // dims that same color.
                val titleColor = secondaryTextColor.value
                val titleSize = 15.5.sp
                Text(recyclerView, color = titleColor, fontSize = titleSize, fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis, maxLines = 1)
                val subtitleBase = secondaryTextColor.value
                // The subtitle alpha is 0.78 when isFullscreen is true and 0.58 otherwise.
                val subtitleColor = subtitleBase.copy(alpha = if (isFullscreen.value) 0.78f else 0.58f)
                val subtitleSize = 12.5.sp
                Text(label, color = subtitleColor, fontSize = subtitleSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
    }
}
