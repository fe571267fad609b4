/*
 * A parameterless modifier element that creates an AspectRatioNode with ratio 1.7777778F and
 * writes that same ratio on update. It leaves matchHeightConstraintsFirst at the node's default.
 * Any two instances compare equal.
 */
package app.ui.layout

internal class Aspect16x9ModifierElement : androidx.compose.ui.node.ModifierNodeElement<androidx.compose.ui.Modifier.Node>() {
    public override fun create(): androidx.compose.ui.Modifier.Node {
        val node = AspectRatioNode()
        node.aspectRatio = 1.7777778F
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if ((other as? Aspect16x9ModifierElement) == null) {
            return false
        }
        return true
    }

    public override fun update(node: androidx.compose.ui.Modifier.Node) {
        (node as AspectRatioNode).aspectRatio = 1.7777778F
    }

    override fun hashCode(): Int {
        val i = 1.7777778F.hashCode() * 31
        // Follows the ratio times 31 plus Boolean-hash formula of AspectRatioModifierElement, with
        // a fixed false flag.
        return java.lang.Boolean.hashCode(false) + i
    }
}
