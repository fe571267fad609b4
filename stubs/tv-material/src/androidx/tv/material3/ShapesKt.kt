// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.runtime.staticCompositionLocalOf

/** The shapes MaterialTheme.shapes reads; public so that Java callers can consume it. */
@JvmField
val LocalShapes = staticCompositionLocalOf { Shapes() }
