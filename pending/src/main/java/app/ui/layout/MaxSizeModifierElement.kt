package app.ui.layout

internal class MaxSizeModifierElement : n2.y0_2() {
    /**
     * This sets Max with E true, the same values f writes, so a reused node matches a fresh one.
     */
    public override fun e(): n1.o_2 {
        val mode = a0.j0_2.Max
        val node = a0.l0_2()
        node.D = mode
        node.E = true
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Every instance equals every other, which matches the constant hashCode.
        if ((other as? MaxSizeModifierElement) == null) {
            return false
        }
        val min = a0.j0_2.Min
        return true
    }

    public override fun f(node: n1.o_2) {
        val sizeNode = node as a0.l0_2
        sizeNode.D = a0.j0_2.Max
        sizeNode.E = true
    }

    override fun hashCode(): Int {
        val i = a0.j0_2.Max.hashCode() * 31
        return java.lang.Boolean.hashCode(true) + i
    }
}
