// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colors the app and this stand-in's defaults read; the values are a dark TV scheme. */
@Immutable
class ColorScheme(
    val primary: Color = Color(0xFFA8C8FF),
    val surface: Color = Color(0xFF10131B),
    val onSurface: Color = Color(0xFFE1E2E9),
    val onSurfaceVariant: Color = Color(0xFFC4C6D0),
    val inverseSurface: Color = Color(0xFFE1E2E9),
    val inverseOnSurface: Color = Color(0xFF2E3038),
    val error: Color = Color(0xFFFFB4AB),
    val onBackground: Color = Color(0xFFE1E2E9),
)
