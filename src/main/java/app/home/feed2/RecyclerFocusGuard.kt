/*
 * Pulls focus back into a RecyclerView when one of its children attaches. The list is held only
 * through a weak reference. extendHold opens a 750 ms window in which focus anywhere inside the
 * list also triggers recovery, and it posts IndexedRunnable(7, guard) to run after that delay. A
 * successful recovery sets holdUntil to 0, which closes the window at once.
 */
package app.home.feed2

import a6.IndexedRunnable
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import app.util.media.isDescendantOf
import kotlin.math.max

class RecyclerFocusGuard(
    recyclerView: RecyclerView
) : RecyclerView.OnChildAttachStateChangeListener {
    val recyclerRef = WeakReference(recyclerView)
    var holdUntil = 0L

    // Moves focus back into the list when the view held focus, or when focus
    // was inside the list during the hold window.
    override fun onChildViewAttachedToWindow(view: View) {
        // Once the list is garbage-collected, both this handler and extendHold return without
        // doing anything.
        val recyclerView = recyclerRef.get() ?: return
        val focused = recyclerView.rootView?.findFocus()
        val recyclerFocusable = recyclerView.isViewFocusable()
        val viewHasFocusFlag = view.hasFocus()
        val targetContainsFocused = focused != null && isDescendantOf(focused, view)
        val focusAttachedToRecycler = focused != null && isDescendantOf(focused, recyclerView)
        val inHoldWindow = SystemClock.uptimeMillis() <= holdUntil
        val shouldRecover = recyclerFocusable &&
            (viewHasFocusFlag ||
                targetContainsFocused ||
                inHoldWindow && focusAttachedToRecycler)
        if (shouldRecover && recyclerView.requestFocusIfVisible()) {
            holdUntil = 0L
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) = Unit

    companion object {
        // Keeps focus recovery active for the next 750 ms.
        @JvmStatic
        fun extendHold(guard: RecyclerFocusGuard) {
            val recyclerView = guard.recyclerRef.get() ?: return
            val now = SystemClock.uptimeMillis()
            // Using max means a later call never shortens the window. For example, with holdUntil
            // 2000 a call at time 1000 keeps 2000, while a call at time 1500 sets 2250.
            guard.holdUntil = max(guard.holdUntil, now + 750L)
            recyclerView.postDelayed(
                IndexedRunnable(7, guard),
                750L
            )
        }
    }
}
