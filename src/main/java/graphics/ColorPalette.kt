package graphics

import androidx.compose.ui.graphics.Color

/** App colours written as constants. */
object ColorPalette {
    /** Label of a filled button. */
    val buttonLabel: Color = Color.White
}
