package app.focus

import androidx.compose.ui.node.ModifierNodeElement as y0_2

internal object FocusTargetElement : y0_2<FocusTargetNode>() {
    public override fun create(): FocusTargetNode {
        return FocusTargetNode()
    }

    public override fun update(node: FocusTargetNode) {}

    /**
     * Only this object equals itself, so a fixed hash stays consistent with equals.
     */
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
