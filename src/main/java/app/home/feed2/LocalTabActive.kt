package app.home.feed2

import androidx.compose.runtime.compositionLocalOf

/** True inside the current home tab; retained tabs stay composed with false. */
val LocalTabActive = compositionLocalOf { true }
