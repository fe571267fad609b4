/*
 * Renders a centred text label inside a Box in one of two layouts, chosen by which public
 * constructor built the object. Kind 0 is a compact label with 12 sp semibold text; kind 1 fills
 * the width with larger padding and 16 sp medium text. Reading stateFlow inside the composable
 * makes the label recompose when it changes. While stateFlow is true the text is white; otherwise
 * a highlighted label uses its kind's fixed colour and any other label is white.
 */
package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class PlayerSurfaceContent private constructor(
    private val kind: Int,
    private val title: String,
    private val highlighted: Boolean,
    private val stateFlow: MutableState<Boolean>,
) {
    /**
     * The public constructors differ only in parameter order: title first gives kind 1,
     * highlighted first gives kind 0, so swapping the arguments changes the layout.
     */
    constructor(title: String, highlighted: Boolean, stateFlow: MutableState<Boolean>) : this(1, title, highlighted, stateFlow)

    constructor(highlighted: Boolean, title: String, stateFlow: MutableState<Boolean>) : this(0, title, highlighted, stateFlow)

    @Composable
    operator fun invoke(surface: BoxScope) {
        if (kind == 0) {
            Box(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
                // A true stateFlow overrides highlighting, so the highlight colour only shows
                // while it is false.
                val color = if (stateFlow.value) Color.White else if (highlighted) Color(0xFF18191C) else Color.White
                Text(title, color = color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        } else {
            // fillMaxWidth(1.0f) makes this kind span the parent's width, unlike kind 0, which
            // wraps its text.
            Box(
                modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 20.dp, vertical = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                val color = if (stateFlow.value) Color.White else if (highlighted) Color(0xFFFB7299) else Color.White
                Text(title, color = color, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
