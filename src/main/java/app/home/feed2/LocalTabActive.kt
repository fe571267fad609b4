package app.home.feed2

import androidx.compose.runtime.compositionLocalOf

/** True inside the current home tab; retained tabs stay composed with false. */
val LocalTabActive = compositionLocalOf { true }

/** The home tab bar's bottom edge in px as it slides up; the tabs' category rows sit below it. */
val LocalTabBarBottom = compositionLocalOf { 0 }
