/*
 * A modifier element holding x and y offsets that builds an OffsetNode with rtlAware set to true.
 * update asks for new placement only when a value differs from the node's current one, then writes
 * all three values. equals compares x and y as Dp values, hashCode mixes x, y and the fixed true
 * flag, and toString prints the same three.
 */
package app.ui.layout

import androidx.compose.ui.node.invalidatePlacement
import androidx.compose.ui.unit.Dp

internal class OffsetModifierElement(
    @JvmField val x: Float,
    @JvmField val y: Float
) : androidx.compose.ui.node.ModifierNodeElement<androidx.compose.ui.Modifier.Node>() {
    public override fun create(): androidx.compose.ui.Modifier.Node {
        val node = OffsetNode()
        node.x = x
        node.y = y
        node.rtlAware = true
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val element: OffsetModifierElement?
        if (other is OffsetModifierElement) {
            element = other
        } else {
            element = null
        }
        // Wrapping in Dp compares the Float values of x and y.
        return element != null && Dp(x) == Dp(element.x) && Dp(y) == Dp(element.y)
    }

    public override fun update(node: androidx.compose.ui.Modifier.Node) {
        val offsetNode = node as OffsetNode
        // The check reads the node's old values, so it must come before the assignments below. For
        // example, with x unchanged at 4 and y going from 2 to 6, placement is invalidated.
        val sameX = Dp(offsetNode.x) == Dp(x)
        // Remeasure only when the offset or its direction handling changed
        if (!sameX || Dp(offsetNode.y) != Dp(y) || !offsetNode.rtlAware) {
            offsetNode.invalidatePlacement()
        }
        offsetNode.x = x
        offsetNode.y = y
        offsetNode.rtlAware = true
    }

    override fun hashCode(): Int {
        val i = java.lang.Float.hashCode(x) * 31
        val a = (i + java.lang.Float.hashCode(y)) * 31
        return java.lang.Boolean.hashCode(true) + a
    }

    override fun toString(): String {
        // rtlAware is printed as the literal true, matching the value create and update always
        // set.
        return "OffsetModifierElement(x=" + Dp(x).toString() + ", y=" + Dp(y).toString() + ", rtlAware=true)"
    }
}
