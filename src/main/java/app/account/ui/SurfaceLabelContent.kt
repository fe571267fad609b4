/*
 * Draws a single-line title and an optional count for a label surface. Text colors come from three
 * states, chosen in order: the section flag, then the group flag, then neither. Each state is
 * further split by whether the label is selected.
 */
package app.account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
internal fun BoxScope.SurfaceLabelContent(
    selected: Boolean,
    group: Boolean,
    title: String,
    relation: Int,
    section: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The section state takes precedence over group, so a label that is both is styled as a
        // section; only the fallback branch uses white for an unselected title.
        val textColor = if (section.value) {
            if (selected) Color.White else Color(0xFF111111)
        } else if (group) {
            if (selected) Color(0xFFFB7299) else Color(0xFF111111)
        } else {
            if (selected) Color(0xFF18191C) else Color.White
        }
        // Only plain labels, neither group nor section, use normal weight; the others are
        // semi-bold.
        val fontWeight = if (!group && !section.value) {
            FontWeight.Normal
        } else {
            FontWeight.SemiBold
        }
        Text(
            text = title,
            color = textColor,
            fontSize = 15.sp,
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Zero or negative counts hide the badge, so relation 0 shows only the title.
        if (relation > 0) {
            Text(
                text = relation.toString(),
                color = if (section.value) {
                    if (selected) Color.White.copy(alpha = 0.85f) else Color(0x99000000)
                } else if (group) {
                    if (selected) Color(0xFFFB7299).copy(alpha = 0.75f) else Color(0x99000000)
                } else {
                    // Plain labels pick from raw ARGB longs instead of the alpha-copied colors
                    // used in the branches above.
                    Color(if (selected) 0xFF61666D else 0xB3FFFFFF)
                },
                fontSize = 12.sp,
            )
        }
    }
}
