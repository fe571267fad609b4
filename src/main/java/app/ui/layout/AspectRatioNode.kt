/*
 * Lays out a single child at a fixed width-to-height ratio. measure asks findSize for a size and,
 * when one is found, measures the child with exact constraints of that size; otherwise the
 * incoming constraints pass through. findSize tries candidate sizes derived from the max and min
 * bounds, first keeping only those the constraints allow, then accepting any positive one. The
 * child is placed at the origin, and the layout takes the child's measured size.
 */
package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.isSatisfiedBy
import kotlin.math.roundToInt

/**
 * Sizes its content to width / height = [aspectRatio], trying the max then the min constraints
 * (width first, or height first with [matchHeightConstraintsFirst]), first within the constraints
 * and then without them.
 */
internal class AspectRatioNode : Modifier.Node(), LayoutModifierNode {
    /**
     * Width divided by height; for example 16/9 is about 1.78.
     */
    var aspectRatio = 1f
    /**
     * When true, each pass tries heights before widths.
     */
    var matchHeightConstraintsFirst = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val size = findSize(constraints)
        // Zero means no candidate had a positive side, as when every bound is zero or infinite;
        // the child then measures within the incoming constraints.
        val wrapped = if (size != IntSize.Zero) Constraints.fixed(size.width, size.height) else constraints
        val placeable = measurable.measure(wrapped)
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    private fun findSize(constraints: Constraints): IntSize {
        val order = if (!matchHeightConstraintsFirst) {
            listOf(::tryMaxWidth, ::tryMaxHeight, ::tryMinWidth, ::tryMinHeight)
        } else {
            listOf(::tryMaxHeight, ::tryMaxWidth, ::tryMinHeight, ::tryMinWidth)
        }
        // The enforced pass looks for a size inside the constraints; the unenforced pass then
        // takes the first positive size, even one that exceeds them.
        for (enforce in listOf(true, false)) {
            for (attempt in order) {
                val size = attempt(constraints, enforce)
                if (size != IntSize.Zero) return size
            }
        }
        // Reached only when every candidate in both passes came out zero.
        return IntSize.Zero
    }

    private fun tryMaxWidth(constraints: Constraints, enforce: Boolean): IntSize {
        val maxWidth = constraints.maxWidth
        if (maxWidth != Constraints.Infinity) {
            // With ratio 2 and maxWidth 300, height is 150; it is kept if enforcement is off or
            // 150 lies within the height bounds.
            val height = (maxWidth / aspectRatio).roundToInt()
            if (height > 0) {
                val size = IntSize(maxWidth, height)
                if (!enforce || constraints.isSatisfiedBy(size)) return size
            }
        }
        return IntSize.Zero
    }

    private fun tryMaxHeight(constraints: Constraints, enforce: Boolean): IntSize {
        val maxHeight = constraints.maxHeight
        if (maxHeight != Constraints.Infinity) {
            // With ratio 2 and maxHeight 100, width is 200, checked against the width bounds the
            // same way.
            val width = (maxHeight * aspectRatio).roundToInt()
            if (width > 0) {
                val size = IntSize(width, maxHeight)
                if (!enforce || constraints.isSatisfiedBy(size)) return size
            }
        }
        return IntSize.Zero
    }

    private fun tryMinWidth(constraints: Constraints, enforce: Boolean): IntSize {
        val minWidth = constraints.minWidth
        // A minimum bound is always finite, so no Infinity check is needed; a minWidth of 0 gives
        // height 0, which is rejected.
        val height = (minWidth / aspectRatio).roundToInt()
        if (height > 0) {
            val size = IntSize(minWidth, height)
            if (!enforce || constraints.isSatisfiedBy(size)) return size
        }
        return IntSize.Zero
    }

    private fun tryMinHeight(constraints: Constraints, enforce: Boolean): IntSize {
        val minHeight = constraints.minHeight
        // A minHeight of 0 gives width 0, so this candidate is skipped.
        val width = (minHeight * aspectRatio).roundToInt()
        if (width > 0) {
            val size = IntSize(width, minHeight)
            if (!enforce || constraints.isSatisfiedBy(size)) return size
        }
        return IntSize.Zero
    }
}
