/*
 * A modifier element that carries an aspect ratio and a matchHeightConstraintsFirst flag into an
 * AspectRatioNode. create copies both values into a new node, and update copies them into an
 * existing node. equals and hashCode use the same two fields.
 */
package app.ui.layout

class AspectRatioModifierElement(
    @JvmField val ratio: Float,
    @JvmField val matchHeightConstraintsFirst: Boolean
) : androidx.compose.ui.node.ModifierNodeElement<androidx.compose.ui.Modifier.Node>() {
    public override fun create(): androidx.compose.ui.Modifier.Node {
        val node = AspectRatioNode()
        node.aspectRatio = this.ratio
        node.matchHeightConstraintsFirst = this.matchHeightConstraintsFirst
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
        // The ratio is compared as a Float value. Elements of another class never match.
        return this.ratio == element.ratio && this.matchHeightConstraintsFirst == element.matchHeightConstraintsFirst
    }

    public override fun update(node: androidx.compose.ui.Modifier.Node) {
        val ratioNode = node as AspectRatioNode
        ratioNode.aspectRatio = this.ratio
        ratioNode.matchHeightConstraintsFirst = this.matchHeightConstraintsFirst
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two elements with the same
        // ratio but different flags hash apart.
        return java.lang.Float.hashCode(this.ratio) * 31 + java.lang.Boolean.hashCode(this.matchHeightConstraintsFirst)
    }
}
