// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.runtime.Immutable

/** A clickable surface's glow in each state. */
@Immutable
class ClickableSurfaceGlow(
    val glow: Glow,
    val focusedGlow: Glow,
    val pressedGlow: Glow,
)
