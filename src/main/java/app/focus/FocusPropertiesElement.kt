/*
 * Modifier element that builds a new FocusTargetPropertiesNode on create and leaves a node
 * unchanged on update. It equals only itself and returns a fixed hash, which keeps equals and
 * hashCode consistent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.focus

import androidx.compose.ui.viewinterop.FocusTargetPropertiesNode

import androidx.compose.ui.node.ModifierNodeElement

internal object FocusPropertiesElement : ModifierNodeElement<FocusTargetPropertiesNode>() {
    public override fun create(): FocusTargetPropertiesNode {
        return FocusTargetPropertiesNode()
    }

    /**
     * The element holds no parameters, so there is nothing to copy into an existing node.
     */
    public override fun update(node: FocusTargetPropertiesNode) {}

    public override fun hashCode(): Int {
        return -659549572
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return false
    }
}
