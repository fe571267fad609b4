/*
 * Modifier element for a pixel offset computed by a lambda, whose node is always right-to-left
 * aware. update points the node at the current lambda and requests a new placement only when the
 * lambda instance changed or the node had lost its right-to-left flag.
 */
package app.ui.layout

import androidx.compose.ui.node.invalidatePlacement

internal class OffsetPxModifierElement(
    val offset: Function1<Any?, Any?>,
) : androidx.compose.ui.node.ModifierNodeElement<OffsetPxNode>() {
    override fun create(): OffsetPxNode {
        val node = OffsetPxNode()
        node.offset = offset
        node.rtlAware = true
        return node
    }

    override fun update(node: OffsetPxNode) {
        val target = node
        val current = target.offset
        val newOffset = offset
        if (current !== newOffset || !target.rtlAware) {
            target.invalidatePlacement()
        }
        target.offset = newOffset
        target.rtlAware = true
    }

    override fun hashCode(): Int {
        var i = offset.hashCode() * 31
        i = i + true.hashCode()
        return i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? OffsetPxModifierElement ?: return false
        // Equality is by lambda identity, so a new lambda instance, even with the same body, makes
        // the element unequal and triggers update.
        if (offset !== element.offset) return false
        return true
    }

    override fun toString(): String =
        "OffsetPxModifier(offset=" + offset + ", rtlAware=true)"
}
