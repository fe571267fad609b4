package app.liveplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.player.PanelOption

/**
 * Lazy-list item content that draws one option row: a label plus an optional subtitle. The row is
 * highlighted when its index equals selectedIndex.
 */
class CoreOptionItemContent(
    val items: List<PanelOption>,
    val selectedIndex: Int,
) {
    @Composable
    fun Content(index: Int) {
        // index must be a valid position in items, otherwise get throws.
        val panelOption = items[index]
        // A selectedIndex outside items leaves no row selected.
        val selected = index == selectedIndex
        // A selected row gets a solid primary background. Other rows get primary at 8% alpha.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp))
                .background(if (selected) Color.White else Color.White.copy(alpha = 0.08f), RectangleShape)
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // onPrimary text is paired with the solid primary background of a selected row.
            val textColor = if (selected) Color.Black else Color.White
            Text(
                text = panelOption.label,
                color = textColor,
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            // Null and blank subtitles are both dropped.
            val subtitle = panelOption.subtitle?.takeIf { !it.isBlank() }
            if (subtitle != null) {
                // The subtitle uses the label colour dimmed to 66% when selected and 62%
                // otherwise.
                val alpha = if (selected) 0.66f else 0.62f
                Text(
                    text = subtitle,
                    color = textColor.copy(alpha = alpha),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}
