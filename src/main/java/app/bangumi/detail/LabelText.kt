/*
 * Draws a single text label in one of two styles, chosen by which public constructor built it.
 * Both constructors take the same three values, and only their parameter order decides the private
 * variant. Both styles read selectedState during composition, so they redraw when the caller flips
 * it.
 */
package app.bangumi.detail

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
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class LabelText private constructor(
    private val variant: Int,
    private val text: String,
    private val color: Color,
    private val selectedState: MutableState<Boolean>
) {
    /**
     * Putting color first selects variant 0, the padded bold label.
     */
    constructor(color: Color, text: String, selectedState: MutableState<Boolean>) :
        this(0, text, color, selectedState)

    /**
     * Putting text first selects variant 1, the centered label; e.g. LabelText("Play", c, s)
     * builds variant 1, while LabelText(c, "Play", s) builds variant 0.
     */
    constructor(text: String, color: Color, selectedState: MutableState<Boolean>) :
        this(1, text, color, selectedState)

    @Composable
    operator fun invoke(
        scope: BoxScope,
        composer: Any?,
        flags: Int
    ) {
        // Any variant other than 0 takes the else branch, although the constructors only produce 0
        // and 1.
        when (variant) {
            // Padded label tinted with the color while selected
            0 -> {
                val isSelectedValue = selectedState.value
                val selectedColor = if (isSelectedValue) color else Color.White
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 10.dp),
                    color = selectedColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Centered label that turns white while selected
            else -> {
                Box(
                    modifier = Modifier
                        .widthIn(min = 72.dp)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // No font size is set here, so this variant uses the Text default, unlike the
                    // 15 sp of variant 0.
                    Text(
                        text = text,
                        color = if (selectedState.value) Color.White else color,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
