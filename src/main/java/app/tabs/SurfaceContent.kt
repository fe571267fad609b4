/*
 * Composable content for a Box that draws either a pill-shaped text label or a full-width settings
 * category title. Colours and font weight come from three inputs checked in a fixed order: the
 * observed enabledState value first, then enabledFlag, then selected. Reading enabledState.value
 * inside invoke makes the drawing recompose whenever that state changes.
 */
package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.settings.SettingsCategory

/**
 * mode 0 draws a label held in content as a String, and mode 1 draws a settings category title. The
 * public constructors keep mode and content type matched, so the casts in invoke hold.
 */
class SurfaceContent private constructor(
    val mode: Int,
    val content: Any,
    val selected: Boolean,
    val enabledFlag: Boolean,
    val enabledState: MutableState<Boolean>,
) {

    constructor(panel: SettingsCategory, selected: Boolean, enabledFlag: Boolean, enabledState: MutableState<Boolean>) :
        this(1, panel, selected, enabledFlag, enabledState)

    constructor(selected: Boolean, enabledFlag: Boolean, enabledState: MutableState<Boolean>, label: String) :
        this(0, label, selected, enabledFlag, enabledState)

    @Composable
    operator fun invoke(scope: BoxScope) {
        when (mode) {
            0 -> {
                val fixedHeight = content as String
                // With enabledState true, selected picks a fixed colour and unselected picks
                // white; otherwise enabledFlag chooses between two pairs of constants whose
                // unselected value is the same.
                val background = if (enabledState.value) {
                    if (selected) Color(4294668953) else Color.White
                } else if (enabledFlag) {
                    Color(if (selected) 352023193 else 570425344)
                } else {
                    Color(if (selected) 167772160 else 570425344)
                }
                // Text colour follows the same order; only the unselected case with both
                // enabledState and enabledFlag false reads the theme, using onBackground at 78%
                // alpha.
                val textColor = if (enabledState.value) {
                    if (selected) Color.White else Color.DarkGray
                } else if (enabledFlag) {
                    if (selected) Color(4294668953) else Color.White
                } else {
                    val disabledText = if (selected) {
                        Color(4284573293)
                    } else {
                        val themed = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.78f)
                        themed
                    }
                    disabledText
                }
                val shape = CircleShape
                // Clip and background share one CircleShape, so the fill follows the pill outline;
                // padding is 15dp horizontally and 6dp vertically.
                val modifier = Modifier.clip(shape).background(background, shape).padding(15.dp, 6.dp)
                // A layout node is created on first composition and reused afterwards.
                Box(modifier, Alignment.Center) {
                    // The label stays on one line, and its weight drops to Medium only when
                    // enabledState and enabledFlag are both false.
                    Text(
                        fixedHeight, color = textColor, fontSize = 15.sp,
                        fontWeight = if (!enabledState.value && !enabledFlag) FontWeight.Medium else FontWeight.SemiBold,
                        maxLines = 1,
                    )
                }
            }
            else -> {
                val tab = content as SettingsCategory
                // Category rows span the full width with the title start-aligned, unlike the
                // centred pill of mode 0.
                val modifier = Modifier.fillMaxWidth(1.0f).padding(16.dp, 10.dp)
                Box(modifier, Alignment.CenterStart) {
                    val title = tab.title
                    // Here selected is consulted only when enabledState is false, and enabledFlag
                    // then picks one of two constants for each selection state.
                    val color = if (enabledState.value) {
                        Color.White
                    } else if (selected) {
                        Color(if (enabledFlag) 4294668953 else 4278234860)
                    } else {
                        Color(if (enabledFlag) 4279769372 else 3053453311)
                    }
                    // Normal weight applies only when the row is neither selected nor marked by
                    // enabledState; enabledFlag has no effect on weight here.
                    val style = if (!selected && !enabledState.value) {
                        FontWeight.Normal
                    } else {
                        FontWeight.SemiBold
                    }
                    Text(title, color = color, fontSize = 14.sp, fontWeight = style)
                }
            }
        }
    }
}
