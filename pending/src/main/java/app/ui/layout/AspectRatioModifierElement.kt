package app.ui.layout

class AspectRatioModifierElement(
    @JvmField val ratio: Float,
    @JvmField val matchHeightConstraintsFirst: Boolean
) : n2.y0_2() {
    public override fun e(): n1.o_2 {
        val node = a0.n0_2()
        node.D = this.ratio
        node.E = this.matchHeightConstraintsFirst
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val element: AspectRatioModifierElement?
        if (other is AspectRatioModifierElement) {
            element = other
        } else {
            element = null
        }
        if (element == null) {
            return false
        }
        // Elements are equal only when both ratio and matchHeightConstraintsFirst match, and
        // hashCode combines the same two fields.
        return this.ratio == element.ratio && this.matchHeightConstraintsFirst == element.matchHeightConstraintsFirst
    }

    /**
     * This copies both fields onto an existing node, the same values e() sets on a new one.
     */
    public override fun f(node: n1.o_2) {
        val ratioNode = node as a0.n0_2
        ratioNode.D = this.ratio
        ratioNode.E = this.matchHeightConstraintsFirst
    }

    override fun hashCode(): Int {
        return java.lang.Float.hashCode(this.ratio) * 31 + java.lang.Boolean.hashCode(this.matchHeightConstraintsFirst)
    }
}
