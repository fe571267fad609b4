package app.ui.layout

internal class GestureInputModifierElement(
    @JvmField val subject: a0.g0,
    @JvmField val detectDragGestures: yd.e_2,
    @JvmField val consumeAllChanges: Any
) : n2.y0_2() {
    public override fun e(): n1.o_2 {
        val node = a0.m1_2()
        node.D = subject
        node.E = detectDragGestures
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other != null) {
                val otherClass = other.javaClass
                if (GestureInputModifierElement::class.java == otherClass) {
                    val element = other as GestureInputModifierElement
                    // subject is compared by identity, and detectDragGestures is not compared at
                    // all, though f still copies it onto the node.
                    if (subject === element.subject && consumeAllChanges == element.consumeAllChanges) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    public override fun f(node: n1.o_2) {
        val gestureNode = node as a0.m1_2
        gestureNode.D = subject
        gestureNode.E = detectDragGestures
    }

    override fun hashCode(): Int {
        // The hash is built from subject and consumeAllChanges plus a fixed false, matching the
        // fields equals compares.
        val c = j5.h.c(subject.hashCode() * 31, false, 31)
        return consumeAllChanges.hashCode() + c
    }
}
