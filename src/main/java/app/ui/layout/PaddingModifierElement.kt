/*
 * Modifier element that carries four Dp padding values. The constructor rejects negative values,
 * while create and update copy all four onto a PaddingNode. Right-to-left awareness is always on,
 * so equals compares only the four sides, and hashCode adds a fixed term for the flag.
 */
package app.ui.layout

import androidx.compose.ui.unit.Dp

internal class PaddingModifierElement(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) : androidx.compose.ui.node.ModifierNodeElement<PaddingNode>() {
    init {
        // Each side's test skips NaN, so an unspecified Dp, which is NaN, is accepted, while a
        // value like -1f throws.
        if (left < 0f && !left.isNaN() || top < 0f && !top.isNaN() ||
            right < 0f && !right.isNaN() || bottom < 0f && !bottom.isNaN()
        ) {
            throw IllegalArgumentException("Padding must be non-negative")
        }
    }

    override fun create(): PaddingNode {
        val node = PaddingNode()
        node.left = left
        node.top = top
        node.right = right
        node.bottom = bottom
        node.rtlAware = true
        return node
    }

    override fun update(node: PaddingNode) {
        val target = node
        target.left = left
        target.top = top
        target.right = right
        target.bottom = bottom
        target.rtlAware = true
    }

    override fun hashCode(): Int {
        var i = left.hashCode() * 31
        i = (i + top.hashCode()) * 31
        i = (i + right.hashCode()) * 31
        i = (i + bottom.hashCode()) * 31
        i = i + true.hashCode()
        return i
    }

    /**
     * Compares the four sides as Dp values. rtlAware is left out because every instance sets it to
     * true.
     */
    override fun equals(other: Any?): Boolean {
        val element = other as? PaddingModifierElement ?: return false
        return Dp(left) == Dp(element.left) && Dp(top) == Dp(element.top) &&
            Dp(right) == Dp(element.right) && Dp(bottom) == Dp(element.bottom)
    }
}
