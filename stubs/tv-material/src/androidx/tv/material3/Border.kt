// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A stroke drawn around a surface in the given shape. */
@Immutable
class Border(
    val border: BorderStroke,
    val shape: Shape = RoundedCornerShape(0.dp),
) {
    companion object {
        /** No visible border. */
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}
