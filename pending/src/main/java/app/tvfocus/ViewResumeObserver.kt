/*
 * Acts on ON_RESUME only: it re-runs TabsContent.attach for the view and posts a kind-0
 * DispatchRunnable. That runnable invokes the focused state's callback later, and only if the
 * owner is still resumed and the view is attached and focused.
 */
package app.tvfocus

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import tabs.TabsContent

/** Re-runs the attach handling for [view] on every ON_RESUME and schedules a check of [focusedState]. */
class ViewResumeObserver(
    val view: View,
    val stateHolder: Ref.ObjectRef<Any?>,
    val focusBridge: FocusBridge,
    val lifecycleOwner: LifecycleOwner,
    val focusedState: MutableState<*>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            TabsContent.attach(view, stateHolder, focusBridge)
            view.post(DispatchRunnable(lifecycleOwner, view, focusedState, 0))
        }
    }
}
