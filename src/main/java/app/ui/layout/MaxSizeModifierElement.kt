/*
 * A parameterless modifier element that creates an IntrinsicHeightNode set to IntrinsicSize.Max
 * with enforceIncoming true. update writes the same two values again. With no fields, all
 * instances compare equal, and hashCode is fixed by those constants.
 */
package app.ui.layout

internal class MaxSizeModifierElement : androidx.compose.ui.node.ModifierNodeElement<androidx.compose.ui.Modifier.Node>() {
    public override fun create(): androidx.compose.ui.Modifier.Node {
        val mode = androidx.compose.foundation.layout.IntrinsicSize.Max
        val node = IntrinsicHeightNode()
        node.height = mode
        node.enforceIncoming = true
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if ((other as? MaxSizeModifierElement) == null) {
            return false
        }
        val min = androidx.compose.foundation.layout.IntrinsicSize.Min
        return true
    }

    public override fun update(node: androidx.compose.ui.Modifier.Node) {
        val sizeNode = node as IntrinsicHeightNode
        sizeNode.height = androidx.compose.foundation.layout.IntrinsicSize.Max
        sizeNode.enforceIncoming = true
    }

    override fun hashCode(): Int {
        val i = androidx.compose.foundation.layout.IntrinsicSize.Max.hashCode() * 31
        // Combines the hash of IntrinsicSize.Max with the hash of true, the same two values that
        // create and update set.
        return java.lang.Boolean.hashCode(true) + i
    }
}
