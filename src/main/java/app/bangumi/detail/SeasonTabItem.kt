/*
 * Draws one season tab as a rounded, padded box holding the season's name. Background and text
 * color use the same three-step precedence: selectedState wins, then the selected flag, then the
 * plain style. highlighted only matters in the selected-but-not-active case. selected and
 * highlighted are fixed for each instance, while selectedState is read during composition, so
 * flipping it redraws the tab.
 */
package app.bangumi.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.SeasonInfo

class SeasonTabItem(
    private val selectedColor: Color,
    private val selected: Boolean,
    private val highlighted: Boolean,
    private val selectedState: MutableState<Boolean>,
    private val seasonInfo: SeasonInfo,
    private val selectedTextColor: Color,
    private val textColor: Color
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
        composer: Any?,
        flags: Int
    ) {
        // Padding before clip forms an outer margin outside the rounded background, and the
        // padding after the background is inner spacing around the text: 8 dp outside and 16 dp
        // inside horizontally.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    if (selectedState.value) {
                        selectedColor
                    } else if (selected) {
                        // For a selected tab that is not active through selectedState, highlighted
                        // picks a translucent fixed tint, and otherwise white at 20% alpha is
                        // used.
                        if (highlighted) Color(0x14FB7299) else Color.White.copy(alpha = 0.2f)
                    } else {
                        Color.Transparent
                    }
                )
                .padding(horizontal = 16.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // Falls back to the plain title when the season title is blank
            val rawTitleValue = seasonInfo.run { seasonTitle.takeUnless { it.isBlank() } ?: title }
            Text(
                text = rawTitleValue,
                color = if (selectedState.value) {
                    selectedTextColor
                } else if (selected) {
                    if (highlighted) Color(0xFFFB7299) else Color.White
                } else {
                    textColor
                },
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
