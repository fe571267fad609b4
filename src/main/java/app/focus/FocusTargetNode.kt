/*
 * Focus target that pins the nearest PinnableContainer while it holds focus. It releases that pin
 * when focus leaves or the node detaches. Focus handling is delegated to a FocusTargetModifierNode
 * whose callback reports state changes. Gaining focus reads LocalPinnableContainer under
 * observation, so a later change to that local runs the same pinning step again. At most one
 * handle is kept, in disposable.
 */
package app.focus

import androidx.compose.ui.layout.PinnableContainer.PinnedHandle
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads
import kotlin.jvm.internal.Ref
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.FocusState

internal class FocusTargetNode : DelegatingNode(), ObserverModifierNode, CompositionLocalConsumerModifierNode {
    private val focusTargetState: FocusTargetModifierNode
    private var disposable: PinnedHandle? = null

    init {
        // modifierNode is passed to delegate and then kept; its state-change callback pins or
        // releases the handle.
        val modifierNode = FocusTargetModifierNode(onFocusChange = this::onFocusStateChange)
        delegate(modifierNode)
        this.focusTargetState = modifierNode
    }

    private fun onFocusStateChange(previousState: FocusState, currentState: FocusState) {
        // Changes that arrive while detached are ignored, as are transitions that leave the
        // focused flag unchanged.
        if (!isAttached || currentState.isFocused == previousState.isFocused) return
        if (currentState.isFocused) {
            onObservedReadsChanged()
        } else {
            disposable?.release()
            disposable = null
        }
    }

    /**
     * The handle is released before super.onDetach so a pin never outlives the attached node.
     */
    override fun onDetach() {
        disposable?.release()
        disposable = null
        super.onDetach()
    }

    override fun onObservedReadsChanged() {
        val stateRef = Ref.ObjectRef<PinnableContainer?>()
        observeReads { stateRef.element = currentValueOf(LocalPinnableContainer) }

        val disposableJ0 = stateRef.element
        // Only while focused is the previous handle released before the container is pinned
        // and the new handle kept; otherwise the old one stays.
        if (focusTargetState.focusState.isFocused) {
            val disposable = disposable
            if (disposable != null) {
                disposable.release()
            }
            // A missing container leaves disposable null.
            this.disposable = disposableJ0?.pin()
        }
    }
}
