/*
 * Measures the content's intrinsic height at the incoming max width, then measures the content
 * again with that height fixed. The wrapper ends up as tall as the content asks and as wide as the
 * content chooses within the bounds.
 */
package app.ui.layout

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrain

/** Sizes its content to the content's min or max intrinsic height ([height]). */
internal class IntrinsicHeightNode : Modifier.Node(), LayoutModifierNode {
    var height: IntrinsicSize = IntrinsicSize.Max
    var enforceIncoming = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        var measuredHeight = if (height == IntrinsicSize.Min) {
            measurable.minIntrinsicHeight(constraints.maxWidth)
        } else {
            measurable.maxIntrinsicHeight(constraints.maxWidth)
        }
        // A negative intrinsic is clamped to 0 because Constraints.fixedHeight rejects negative
        // sizes.
        if (measuredHeight < 0) measuredHeight = 0
        val contentConstraints = Constraints.fixedHeight(measuredHeight)
        // With enforceIncoming, the fixed height is pulled into the incoming range: an intrinsic
        // height of 300 against a max height of 200 gives 200. Without enforceIncoming, the
        // content gets 300 and may spill past the parent.
        val placeable = measurable.measure(
            if (enforceIncoming) constraints.constrain(contentConstraints) else contentConstraints
        )
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }
}
