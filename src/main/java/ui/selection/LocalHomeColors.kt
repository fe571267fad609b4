package ui.selection

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Colours of the home shell. */
data class HomeColors(val background: Color)

val LocalHomeColors = staticCompositionLocalOf { HomeColors(background = Color(0xFF101114)) }
