/*
 * Like a plain offset, except the position comes from calling [offset] inside the placement block.
 * A value read there is evaluated at placement time, not at measurement time, and the content is
 * drawn on a graphics layer at that position.
 */
package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset

/** Places its content (on a layer) at the pixel offset that [offset] gives for the density. */
internal class OffsetPxNode : Modifier.Node(), LayoutModifierNode {
    lateinit var offset: Function1<Any?, Any?>
    var rtlAware = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // The function receives the MeasureScope, which is a Density, and must return an
            // IntOffset; any other result fails this cast.
            val offsetValue = offset(this@measure) as IntOffset
            if (rtlAware) {
                placeable.placeRelativeWithLayer(offsetValue.x, offsetValue.y)
            } else {
                placeable.placeWithLayer(offsetValue.x, offsetValue.y)
            }
        }
    }
}
