package app.home.feed2

import focus.FocusCoordinator
import androidx.recyclerview.widget.RecyclerView

class FocusScrollTask(private val view: RecyclerView, private val focusHelper: FocusCoordinator, private val position: Int, private val retryRef: kotlin.jvm.internal.Ref.BooleanRef, private val delayRef: kotlin.jvm.internal.Ref.ObjectRef<RecyclerView.OnScrollListener>, private val callback: () -> Unit, private val variant: Int) : Runnable {
    // Both variants run the same retry step.
    override fun run() {
        // Stops once cancelIfStale reports done; otherwise it continues only while the list is
        // idle (scrollState 0).
        if (FocusCoordinator.cancelIfStale(focusHelper, view, position, retryRef, delayRef)) return
        if (view.scrollState == 0) {
            FocusCoordinator.finishScroll(position, view, focusHelper, retryRef, delayRef, callback)
        }
    }
}
