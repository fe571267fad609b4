package app.compose.node

import androidx.compose.ui.node.ModifierNodeElement
import app.startup2.SemanticsConfig

/**
 * Modifier element that creates a [FetchContinuation] for [target]. Two elements are equal when
 * they hold the same [target] instance.
 */
internal class TargetNodeElement(@JvmField val target: SemanticsConfig) : ModifierNodeElement<FetchContinuation>() {

    override fun create(): FetchContinuation = FetchContinuation(target)

    /**
     * The hash comes from target, which agrees with identity equality below.
     */
    override fun hashCode(): Int = target.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetNodeElement) return false
        return this.target === other.target
    }

    /**
     * The existing node keeps its state and only switches to the new target.
     */
    override fun update(node: FetchContinuation) {
        node.target = target
    }
}
