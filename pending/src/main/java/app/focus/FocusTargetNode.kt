package app.focus

import e0.j0_2
import h2.d_2
import kotlin.jvm.internal.Ref
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode as h
import androidx.compose.ui.node.ObserverModifierNode as j1_2
import androidx.compose.ui.node.DelegatingNode as j_2
import n2.k_2
import s1.f0_2

internal class FocusTargetNode : j_2(), j1_2, h {
    private val focusTargetState: f0_2
    private var disposable: j0_2? = null

    init {
        // modifierNode is passed to N0 and then kept; its state-change callback does nothing.
        val modifierNode = f0_2(0, this::onFocusStateChange, 9)
        delegate(modifierNode)
        this.focusTargetState = modifierNode
    }

    private fun onFocusStateChange(previousState: Any, currentState: Any) {}

    override fun onObservedReadsChanged() {
        val stateRef = Ref.ObjectRef<j0_2?>()
        k_2.r(this, d_2(stateRef, 3, this))

        val disposableJ0 = stateRef.element
        // Only when S0().b() holds is the previous disposable's b() run before the new one's a()
        // and the new one kept; otherwise the old one stays.
        if (focusTargetState.S0().b()) {
            val disposable = disposable
            if (disposable != null) {
                disposable.b()
            }
            if (disposableJ0 != null) {
                disposableJ0.a()
            }
            this.disposable = disposableJ0
        }
    }
}
