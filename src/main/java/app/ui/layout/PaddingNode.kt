/*
 * Shrinks the incoming constraints by the summed padding and measures the content inside them. It
 * then grows the measured size back by the padding, clamps it to the incoming range, and places
 * the content at the left and top inset.
 */
package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/** Pads its content by the four sides (dp values); with [rtlAware] the left side follows the layout direction. */
internal class PaddingNode : Modifier.Node(), LayoutModifierNode {
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f
    var rtlAware = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Each side is rounded on its own before summing: 8 dp left and 8 dp right at density 2
        // give 32 px.
        val horizontal = left.dp.roundToPx() + right.dp.roundToPx()
        val vertical = top.dp.roundToPx() + bottom.dp.roundToPx()
        // Constraints.offset lowers both min and max and floors them at 0, so the content never
        // gets a negative bound; maxWidth 100 with 32 px of padding leaves 68.
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        // When the padding alone exceeds the incoming max, content plus padding is larger than
        // allowed, and constrainWidth cuts it back to the max.
        val width = constraints.constrainWidth(placeable.width + horizontal)
        val height = constraints.constrainHeight(placeable.height + vertical)
        return layout(width, height) {
            if (rtlAware) {
                // placeRelative moves the left inset to the right edge in right-to-left layouts.
                placeable.placeRelative(left.dp.roundToPx(), top.dp.roundToPx())
            } else {
                placeable.place(left.dp.roundToPx(), top.dp.roundToPx())
            }
        }
    }
}
