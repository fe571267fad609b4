package app.compose.node

import androidx.compose.ui.node.ModifierNodeElement
import app.cache.CachePool
import app.editor.ui.EditorKey
import app.startup2.DetailFocusCoordinator
import app.startup2.StartupTask

/**
 * Modifier element that creates a [HolderNode] and binds the [holder] to it. Two elements are
 * equal when all four values are the same instances.
 */
internal class HolderNodeElement(
    @JvmField val holder: CachePool,
    @JvmField val interaction: StartupTask,
    @JvmField val state: DetailFocusCoordinator,
    @JvmField val key: EditorKey
) : ModifierNodeElement<HolderNode>() {

    override fun create(): HolderNode = HolderNode(holder, interaction, state, key)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HolderNodeElement) return false
        // All four values are compared by identity, so an equal but distinct instance still counts
        // as a change.
        return this.holder === other.holder &&
            this.interaction === other.interaction &&
            this.state === other.state &&
            this.key === other.key
    }

    /**
     * This is the usual 31-multiplier hash mix; Int overflow wraps, which is harmless here.
     */
    override fun hashCode(): Int {
        var i = holder.hashCode()
        i = (i * 31) + interaction.hashCode()
        i = (i * 31) + state.hashCode()
        return (i * 31) + key.hashCode()
    }

    override fun update(node: HolderNode) {
        val j = node
        // Unlink the previous holder from this node before binding the new one.
        j.holder.owner = null
        j.holder = holder
        holder.owner = j
        // The holder mirrors whether the node is currently attached.
        holder.state = if (j.attached) HolderState.Attached else HolderState.Detached
        j.interaction = interaction
        j.state = state
        j.key = key
    }

}
