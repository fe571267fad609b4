package app.home.feed2

import androidx.compose.runtime.compositionLocalOf

/** The home tab bar's bottom edge in px as it slides up; the tabs' category rows sit below it. */
val LocalTabBarBottom = compositionLocalOf { 0 }
