/*
 * Child attach and detach listener for a RecyclerView whose behaviour is picked by kind. For kind
 * 0, a detach posts a DeferredLoadRunnable for the ContextMenuFocusController and an attach does
 * nothing. For any other kind it reads FocusCoordinator state: a newly attached child may post a
 * FocusScrollTask2, and a detaching child at the pending target position may post a FocusRunnable
 * for the next animation frame.
 */
package app.tabs

import android.os.SystemClock
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.home.feed2.FocusRunnable
import app.home.feed2.FocusScrollTask2
import focus.FocusCoordinator
import app.util.media.isDescendantOf

/**
 * kind 0 expects target to be a ContextMenuFocusController, and any other kind a FocusCoordinator.
 */
class ViewClickListener(
    val kind: Int,
    val target: Any,
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> Unit
            else -> {
                val navigator = target as FocusCoordinator
                val recyclerView = navigator.recyclerView ?: return

                if (navigator.hooks.isEnabled() != true) return
                val hasPending = navigator.pendingFocus != null
                // Unless a focus is pending or a key arrived within the last 500 ms of uptime, the
                // attach is ignored.
                val isRecent = SystemClock.uptimeMillis() - navigator.lastKeyTime <= 500
                if (!hasPending && !isRecent) return

                // 焦点须为空、在列表本身，或在列表内且位于新挂载的子 View 中
                val rootView = recyclerView.rootView
                val currentFocus = rootView?.findFocus()
                val focusValid = currentFocus == null
                    || currentFocus === recyclerView
                    || isDescendantOf(currentFocus, recyclerView)
                if (!focusValid) return
                if (currentFocus != null && currentFocus !== recyclerView && isDescendantOf(currentFocus,
                        recyclerView) && !isDescendantOf(currentFocus, view)
                ) return

                // The task is posted only when nothing is pending and no scroll is settling;
                // keyNavCount is incremented first and the new value is handed to the task.
                if (navigator.canRestoreFocus(recyclerView) && !hasPending && !navigator.isScrollSettling()) {
                    val tick = ++navigator.keyNavCount
                    recyclerView.post(FocusScrollTask2(navigator, recyclerView, tick))
                }
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val controller = target as ContextMenuFocusController
                view.post(DeferredLoadRunnable(controller, 1))
            }
            else -> {
                val navigator = target as FocusCoordinator
                val recyclerView = navigator.recyclerView ?: return

                if (navigator.hooks.isEnabled() != true) return
                val requestId = navigator.pendingRequestId
                val targetPos = navigator.pendingPosition
                // All of these must hold to go on: a non-zero request id equal to generation, a
                // set target position, and a settling scroll.
                if (requestId == 0 || navigator.generation != requestId ||
                    targetPos == RecyclerView.NO_POSITION || !navigator.isScrollSettling()
                ) {
                    return
                }

                val holder = recyclerView.findContainingViewHolder(view)
                // The adapter position is tried first and the layout position second, and the
                // detach is ignored when nullIfUnset rejects both. Example: with target 5, a
                // detached view at adapter position 5 posts a FocusRunnable carrying requestId and
                // 5.
                val rawPos = holder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
                val logicalPos = FocusCoordinator.nullIfUnset(rawPos)
                    ?: run {
                        val fallback = recyclerView.findContainingViewHolder(view)?.layoutPosition ?: RecyclerView.NO_POSITION
                        FocusCoordinator.nullIfUnset(fallback) ?: return
                    }

                if (logicalPos == targetPos) {
                    recyclerView.postOnAnimation(FocusRunnable(navigator, recyclerView, requestId, targetPos, 0))
                }
            }
        }
    }
}
