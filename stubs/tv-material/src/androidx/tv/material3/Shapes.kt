// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

/** The shape scale a theme provides; ClickableSurfaceDefaults.shape starts from medium. */
@Immutable
class Shapes(
    val medium: CornerBasedShape = RoundedCornerShape(12.dp),
)
