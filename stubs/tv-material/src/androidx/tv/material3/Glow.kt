// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A shadow-like glow of elevationColor around a surface. */
@Immutable
class Glow(
    val elevationColor: Color,
    val elevation: Dp,
) {
    companion object {
        /** No glow. */
        val None = Glow(Color.Transparent, 0.dp)
    }
}
