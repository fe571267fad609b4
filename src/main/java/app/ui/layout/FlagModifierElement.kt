/*
 * Modifier element that attaches Box child data. create builds a BoxChildDataNode that holds the
 * alignment and uses the flag as matchParentSize, and update writes both values onto an existing
 * node. equals and hashCode cover both fields, so an equal element leaves the node as it is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.ui.layout

import androidx.compose.foundation.layout.BoxChildDataNode

internal class FlagModifierElement(
    val value: androidx.compose.ui.Alignment,
    val enabled: Boolean,
) : androidx.compose.ui.node.ModifierNodeElement<BoxChildDataNode>() {
    override fun create(): BoxChildDataNode {
        val node = BoxChildDataNode(value, enabled)
        return node
    }

    override fun update(node: BoxChildDataNode) {
        val target = node
        target.alignment = value
        target.matchParentSize = enabled
    }

    override fun hashCode(): Int {
        var i = value.hashCode() * 31
        i = i + enabled.hashCode()
        return i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? FlagModifierElement ?: return false
        if (value != element.value) return false
        if (enabled != element.enabled) return false
        return true
    }
}
