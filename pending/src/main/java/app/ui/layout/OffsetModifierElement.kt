package app.ui.layout

internal class OffsetModifierElement(
    @JvmField val x: Float,
    @JvmField val y: Float
) : n2.y0_2() {
    public override fun e(): n1.o_2 {
        val node = a0.q0_2()
        node.D = x
        node.E = y
        node.F = true
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val element: OffsetModifierElement?
        if (other is OffsetModifierElement) {
            element = other
        } else {
            element = null
        }
        // Offsets are compared with k3.f_2.b, the same check f uses, so an equal element whose
        // node already has F true skips the update branch.
        return element != null && k3.f_2.b(x, element.x) && k3.f_2.b(y, element.y)
    }

    public override fun f(node: n1.o_2) {
        val offsetNode = node as a0.q0_2
        // These comparisons run before the assignments below, so they read the node's old values.
        val sameX = k3.f_2.b(offsetNode.D, x)
        // Remeasure only when the offset or its direction handling changed
        if (!sameX || !k3.f_2.b(offsetNode.E, y) || !offsetNode.F) {
            n2.k_2.v(offsetNode).U(false)
        }
        offsetNode.D = x
        offsetNode.E = y
        offsetNode.F = true
    }

    override fun hashCode(): Int {
        val i = java.lang.Float.hashCode(x) * 31
        val a = j5.h.a(y, i, 31)
        return java.lang.Boolean.hashCode(true) + a
    }

    override fun toString(): String {
        // rtlAware is printed as true because every node gets F set to true.
        return "OffsetModifierElement(x=" + k3.f_2.c(x) + ", y=" + k3.f_2.c(y) + ", rtlAware=true)"
    }
}
