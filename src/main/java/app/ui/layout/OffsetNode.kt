/*
 * Leaves measuring untouched and only shifts where the content is drawn. The node reports the
 * content's own size, so the offset never changes how the parent lays it out.
 */
package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/** Places its content moved by ([x], [y]) dp; with [rtlAware] x follows the layout direction. */
internal class OffsetNode : Modifier.Node(), LayoutModifierNode {
    var x = 0f
    var y = 0f
    var rtlAware = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            if (rtlAware) {
                // The dp values are rounded to pixels at placement with the current density.
                // placeRelative mirrors x in right-to-left layouts, while place keeps x as given.
                placeable.placeRelative(x.dp.roundToPx(), y.dp.roundToPx())
            } else {
                placeable.place(x.dp.roundToPx(), y.dp.roundToPx())
            }
        }
    }
}
