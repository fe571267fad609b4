package app.ui.layout

internal class Aspect16x9ModifierElement : n2.y0_2() {
    public override fun e(): n1.o_2 {
        val node = a0.n_2()
        // 1.7777778 is 16 / 9 as a float.
        node.D = 1.7777778F
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // All instances are equal and hash the same, since the ratio is fixed.
        if ((other as? Aspect16x9ModifierElement) == null) {
            return false
        }
        return true
    }

    public override fun f(node: n1.o_2) {
        (node as a0.n_2).D = 1.7777778F
    }

    override fun hashCode(): Int {
        val i = 1.7777778F.hashCode() * 31
        return java.lang.Boolean.hashCode(false) + i
    }
}
