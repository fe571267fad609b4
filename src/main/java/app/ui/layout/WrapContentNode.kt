/*
 * Lets content come out smaller than the parent's minimum along the chosen axes, then aligns it
 * inside the box the parent demands. The wrapper's size is the content size pushed back into the
 * incoming range. The leftover space goes to alignmentCallback at placement time, together with
 * the layout direction.
 */
package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Measures its content without the incoming minimum size along [direction], then places it inside
 * the (constrained) wrapper at the offset [alignmentCallback] gives for the free space.
 */
internal class WrapContentNode : Modifier.Node(), LayoutModifierNode {
    var direction = Direction.Both
    lateinit var alignmentCallback: Function2<Any?, Any?, Any?>

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Vertical keeps minWidth and drops only minHeight, Horizontal keeps minHeight and drops
        // only minWidth, and Both drops both; the max bounds pass through unchanged.
        val wrappedConstraints = Constraints(
            minWidth = if (direction != Direction.Vertical) 0 else constraints.minWidth,
            minHeight = if (direction != Direction.Horizontal) 0 else constraints.minHeight,
            maxWidth = constraints.maxWidth,
            maxHeight = constraints.maxHeight,
        )
        val placeable = measurable.measure(wrappedConstraints)
        // Content 40 px wide under a minWidth of 100 gives a 100 px wrapper, leaving 60 px of free
        // width for alignment.
        val wrapperWidth = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val wrapperHeight = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(wrapperWidth, wrapperHeight) {
            // The callback receives the free space as an IntSize plus the LayoutDirection and must
            // return an IntOffset.
            val position = alignmentCallback(
                IntSize(wrapperWidth - placeable.width, wrapperHeight - placeable.height),
                layoutDirection,
            ) as IntOffset
            // The offset is applied as given, with no extra mirroring here; any right-to-left
            // handling is up to the callback, which already received layoutDirection.
            placeable.place(position)
        }
    }
}
