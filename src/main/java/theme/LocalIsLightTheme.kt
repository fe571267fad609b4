package theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * True while the app draws its light theme. The app theme provides it; where nothing provides it,
 * screens draw dark.
 */
val LocalIsLightTheme = staticCompositionLocalOf { false }
