/*
 * Draws a label centred in a box that is at least size dp wide, padded 16 dp horizontally and 10
 * dp vertically. Its colour is enabledColor or disabledColor, chosen from enabledState, and the
 * text is set in medium weight.
 */
package app.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

class TextSurfaceLambda(
    val size: Float,
    val text: String,
    val enabledColor: Long,
    val disabledColor: Long,
    val enabledState: MutableState<*>,
) {
    @Composable
    operator fun invoke(surfaceScope: BoxScope) {
        val modifier = Modifier.widthIn(min = size.dp).padding(16.dp, 10.dp)
        // Emit the box layout node.
        Box(modifier, Alignment.Center) {
            // enabledState must hold a Boolean. Reading its value here ties the colour choice to
            // that state, so the text picks up changes to it.
            val color = if (enabledState.value as Boolean) enabledColor else disabledColor
            val fontWeight = FontWeight.Medium
            Text(
                text, color = Color(color.toULong()), fontWeight = fontWeight
            )
            // The box closes after the text, so the text is nested inside it.
        }
    }
}
