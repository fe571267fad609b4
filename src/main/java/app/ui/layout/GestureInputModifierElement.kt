/*
 * A modifier element that builds a WrapContentNode, setting direction from subject and
 * alignmentCallback from detectDragGestures, both on create and on update. consumeAllChanges never
 * reaches the node and only feeds equals and hashCode. Equality requires the exact class, the same
 * subject instance, and an equal consumeAllChanges. detectDragGestures is not compared.
 */
package app.ui.layout

internal class GestureInputModifierElement(
    @JvmField val subject: Direction,
    @JvmField val detectDragGestures: Function2<Any?, Any?, Any?>,
    @JvmField val consumeAllChanges: Any
) : androidx.compose.ui.node.ModifierNodeElement<androidx.compose.ui.Modifier.Node>() {
    public override fun create(): androidx.compose.ui.Modifier.Node {
        val node = WrapContentNode()
        node.direction = subject
        node.alignmentCallback = detectDragGestures
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other != null) {
                val otherClass = other.javaClass
                if (GestureInputModifierElement::class.java == otherClass) {
                    val element = other as GestureInputModifierElement
                    // subject is matched by identity (===), while consumeAllChanges uses equals.
                    if (subject === element.subject && consumeAllChanges == element.consumeAllChanges) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    public override fun update(node: androidx.compose.ui.Modifier.Node) {
        val gestureNode = node as WrapContentNode
        gestureNode.direction = subject
        gestureNode.alignmentCallback = detectDragGestures
    }

    override fun hashCode(): Int {
        // Folds subject, a constant false hash and consumeAllChanges with 31 multipliers, matching
        // the two fields equals compares.
        val c = (subject.hashCode() * 31 + java.lang.Boolean.hashCode(false)) * 31
        return consumeAllChanges.hashCode() + c
    }
}
