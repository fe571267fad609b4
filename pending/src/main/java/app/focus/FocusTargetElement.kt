package app.focus

import n2.y0_2

internal object FocusTargetElement : y0_2<FocusTargetNode>() {
    public override fun e(): FocusTargetNode {
        return FocusTargetNode()
    }

    public override fun f(node: FocusTargetNode) {}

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
