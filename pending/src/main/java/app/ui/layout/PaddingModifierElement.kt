package app.ui.layout

internal class PaddingModifierElement(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) : n2.y0_2<PaddingNode>() {
    init {
        // Only negative numbers are rejected. NaN passes because every comparison with NaN is
        // false.
        if (left < 0f && !left.isNaN() || top < 0f && !top.isNaN() ||
            right < 0f && !right.isNaN() || bottom < 0f && !bottom.isNaN()
        ) {
            b0.a_2.a("Padding must be non-negative")
        }
    }

    override fun e(): PaddingNode {
        val node = PaddingNode()
        node.left = left
        node.top = top
        node.right = right
        node.bottom = bottom
        node.rtlAware = true
        return node
    }

    override fun f(node: PaddingNode) {
        val target = node
        target.left = left
        target.top = top
        target.right = right
        target.bottom = bottom
        target.rtlAware = true
    }

    /**
     * rtlAware is always true, so equals ignores it. Hashing it only adds a constant.
     */
    override fun hashCode(): Int {
        var i = left.hashCode() * 31
        i = j5.h.a(top, i, 31)
        i = j5.h.a(right, i, 31)
        i = j5.h.a(bottom, i, 31)
        i = i + true.hashCode()
        return i
    }

    override fun equals(other: Any?): Boolean {
        val element = other as? PaddingModifierElement ?: return false
        // Every element has rtlAware set to true, so only the four padding values decide equality.
        return k3.f_2.b(left, element.left) && k3.f_2.b(top, element.top) &&
            k3.f_2.b(right, element.right) && k3.f_2.b(bottom, element.bottom)
    }
}
