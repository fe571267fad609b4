/*
 * Modifier element that creates a new FocusTargetNode and does nothing on update. It equals only
 * itself and hashes to a fixed constant.
 */
package app.focus

import androidx.compose.ui.node.ModifierNodeElement

internal object FocusTargetElement : ModifierNodeElement<FocusTargetNode>() {
    public override fun create(): FocusTargetNode {
        return FocusTargetNode()
    }

    public override fun update(node: FocusTargetNode) {}

    public override fun hashCode(): Int {
        return 1019320052
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return false
    }
}
