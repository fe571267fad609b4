package app.compose.node

import androidx.compose.ui.node.ModifierNodeElement
import app.ui.layout.MultiLambda
import kotlinx.serialization.internal.d_2

/**
 * Modifier element that creates a [SourceLayoutNode] bound to [source], which delegates to a
 * [SourceSignalScope]. Two elements are equal when they hold the same [source] instance.
 */
internal class SourceNodeElement(@JvmField val source: MultiLambda) : ModifierNodeElement<SourceLayoutNode>() {

    /**
     * The scope's callback is built from this node before the scope is attached to the node.
     */
    override fun create(): SourceLayoutNode {
        val node = SourceLayoutNode()
        node.source = source
        val callback = d_2(9, node)
        val scope = SourceSignalScope()
        scope.callback = callback
        node.attach(scope)
        return node
    }

    /**
     * Hashing the source stays consistent with identity equality, since the same instance always
     * has the same hash.
     */
    override fun hashCode(): Int = source.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceNodeElement) return false
        return this.source === other.source
    }

    /**
     * Only the source is rebound; the attached scope and its callback stay as they are.
     */
    override fun update(node: SourceLayoutNode) {
        node.source = source
    }
}
