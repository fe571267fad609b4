package app.home.feed2

import focus.FocusCoordinator as GridKeyNavigator
import androidx.recyclerview.widget.RecyclerView

class FocusScrollTask(private val view: RecyclerView, private val focusHelper: GridKeyNavigator, private val position: Int, private val retryRef: kotlin.jvm.internal.y_2, private val delayRef: kotlin.jvm.internal.c0_2, private val callback: () -> Unit, private val variant: Int) : Runnable {
    // Both variants run the same retry step.
    override fun run() {
        // Stops once clearScrollAndReset reports done; otherwise it continues only while the list
        // is idle (scrollState 0).
        if (clearScrollAndReset(focusHelper, view, position, retryRef, delayRef)) return
        if (view.scrollState == 0) {
            runAfterScroll(position, view, focusHelper, retryRef, delayRef, callback)
        }
    }
}
