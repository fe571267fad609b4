package jb

import androidx.compose.runtime.staticCompositionLocalOf

/** True when the app theme draws on a light background. */
val LocalLightBackground = staticCompositionLocalOf { false }
