package app.tvfocus

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import tabs.TabsContent

/** Runs the attach handling for [view] when it is attached to a window and undoes it on detach. */
class ViewAttachListener(
    val view: View,
    val stateHolder: Ref.ObjectRef<Any?>,
    val focusBridge: FocusBridge,
    val lifecycleOwner: LifecycleOwner,
    val focusedState: MutableState<*>,
) : View.OnAttachStateChangeListener {
    /**
     * Acts on the stored view, not the callback argument, and posts the same kind 0 focus check as
     * the resume path.
     */
    override fun onViewAttachedToWindow(view: View) {
        TabsContent.attach(this.view, stateHolder, focusBridge)
        this.view.post(DispatchRunnable(lifecycleOwner, this.view, focusedState, 0))
    }

    /**
     * Undoes the attach with the same stateHolder and focusBridge; no focus check is posted on
     * detach.
     */
    override fun onViewDetachedFromWindow(view: View) {
        TabsContent.detach(stateHolder, focusBridge)
    }
}
