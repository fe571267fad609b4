/*
 * A RecyclerView that steers D-pad input and vertical focus moves through shared controllers.
 * dispatchKeyEvent maps the focused view to an adapter position and, for up/down inside an item or
 * any D-pad key on a non-item descendant, updates the three key states, tells focusController, and
 * lets keyListener consume the event. focusSearch keeps focus inside the grid. When the row below
 * or above is not laid out, it records the target, scrolls, and posts a task that moves focus
 * later. Meanwhile it returns the current view.
 */
package app.home.feed2

import focus.FocusCoordinator as GridKeyNavigator
import android.content.Context
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.RecyclerView
import app.util.media.isDescendantOf

class TodayWatchRecyclerView(
    context: Context,
    private val focusController: FocusController,
    private val keyListener: GridKeyNavigator,
    private val keyStateFirst: MutableState<Int>,
    private val keyStateSecond: MutableState<Int>,
    private val keyStateThird: MutableState<Int>,
    private val reverseFocusFlag: MutableState<Boolean>
) : RecyclerView(context) {
    /**
     * Walks from any view, possibly nested deep in an item, up to the item view that is a direct
     * child, then to its ViewHolder. Returns null when the view is null, lies outside this list,
     * or the holder has no binding position, such as while an adapter update is pending.
     */
    private fun findAdapterPosition(view: View?): Int? {
        if (view == null) return null
        val child = findContainingItemView(view) ?: return null
        val viewHolder = findContainingViewHolder(child) ?: return null
        val pos = viewHolder.bindingAdapterPosition
        return if (pos != RecyclerView.NO_POSITION) pos else null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode in dpadKeyCodes) {
            // Searches the whole window, so the focused view may sit outside this list; the
            // position lookup then yields null.
            val focused = rootView?.findFocus()
            val focusedPosition = findAdapterPosition(focused)
            if (focused != null && focusedPosition != null &&
                (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            ) {
                // Key states are updated before focusController and keyListener run, so both see
                // the new values.
                handleDpadKey(
                    keyStateFirst, keyStateSecond, keyStateThird,
                    keyCode = event.keyCode,
                    event = event
                )
                focusController.onKey(event.keyCode, event)
                if (keyListener.handleKeyEvent(
                        hostView = focused,
                        position = focusedPosition,
                        keyCode = event.keyCode,
                        event = event
                    )
                ) {
                    // Consuming here skips super.dispatchKeyEvent, so the list's own focus
                    // movement does not run.
                    return true
                }
            }
            // The focused view is inside this list but not inside any item. Every D-pad key is
            // handled here, with NO_POSITION as the position.
            if (focusedPosition == null && focused != null && isDescendantOf(focused, this)) {
                handleDpadKey(
                    keyStateFirst, keyStateSecond, keyStateThird,
                    keyCode = event.keyCode,
                    event = event
                )
                focusController.onKey(event.keyCode, event)
                if (keyListener.handleKeyEvent(
                        hostView = focused,
                        position = RecyclerView.NO_POSITION,
                        keyCode = event.keyCode,
                        event = event
                    )
                ) {
                    return true
                }
            }
        }
        // Unconsumed events, non-D-pad keys and key-ups take normal dispatch, which can lead to
        // focusSearch below.
        return super.dispatchKeyEvent(event)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val result = super.focusSearch(focused, direction)
        // If the default search lands on this RecyclerView itself, focus stays where it is.
        if (result == this) return focused
        // Null when the layout manager is not a GridLayoutManager or has no spans; the row-based
        // branches are then skipped.
        val span = (layoutManager as? GridLayoutManager)?.spanCount?.takeIf { it > 0 }
        if (direction == View.FOCUS_DOWN) {
            val focusedPosition = findAdapterPosition(focused)
            val resultPosition = findAdapterPosition(result)
            val itemCount = adapter?.itemCount ?: 0
            if (focusedPosition != null && span != null) {
                // Example: focused 5 with span 4 gives target 9. With 9 items, 9 < 9 fails and the
                // branch is skipped.
                val targetPosition = focusedPosition + span
                // The row below may not be laid out yet: scroll to it and move focus once it is.
                if (targetPosition < itemCount && (
                        result == null || result == focused || result == this ||
                            resultPosition == null || resultPosition <= focusedPosition
                        )
                ) {
                    // The retry position and a deadline 350 ms ahead are stored on focusController
                    // for the scroll task to use.
                    val now = SystemClock.uptimeMillis()
                    focusController.retryPosition = targetPosition
                    focusController.retryDeadlineMs = now + 350L
                    focusController.updateAdapterFocus(targetPosition)
                    // Scrolling uses the list attached to focusController, not necessarily this
                    // view; with none attached, focus stays put.
                    val recyclerView = focusController.attachedRecyclerView ?: return focused
                    if (targetPosition == RecyclerView.NO_POSITION) return focused
                    val adapterItemCount = recyclerView.adapter?.itemCount ?: 0
                    if (targetPosition < adapterItemCount) {
                        recyclerView.scrollToPosition(targetPosition)
                        val scrollTarget = focusController.attachedRecyclerView ?: return focused
                        // Posted to the next animation frame so it runs after the scroll has laid
                        // out new rows. It carries the current requestId.
                        val runner = RecyclerScrollTask(
                            focusController,
                            scrollTarget,
                            focusController.requestId,
                            0
                        )
                        scrollTarget.postOnAnimation(runner)
                        return focused
                    }
                    return focused
                }
            }
            // Here the default result was a later item, or no span is known.
            if (focusedPosition != null) {
                if (span != null) {
                    val targetPosition = focusedPosition + span
                    // Last row: the row below would be past the end, so focus stays. Example:
                    // position 10, span 4, 12 items gives 14 >= 12.
                    if (targetPosition >= itemCount) return focused
                }
                // Down never moves focus back to an earlier or equal position.
                if (resultPosition != null && resultPosition <= focusedPosition) return focused
                // A result outside the items while the list can still scroll down is refused, so
                // focus does not leave early.
                if (resultPosition == null && canScrollVertically(1)) return focused
            }
        }
        if (direction == View.FOCUS_UP) {
            val focusedPosition = findAdapterPosition(focused)
            if (focusedPosition != null && span != null) {
                // Example: focused 6 with span 3 targets 3; focused 1 gives -2, which falls
                // through to the general checks.
                val targetPosition = focusedPosition - span
                if (targetPosition >= 0) {
                    // A row above that is already laid out is focused at once. Otherwise the list
                    // scrolls and FocusRunnable retries.
                    val candidate = findViewHolderForAdapterPosition(targetPosition)?.itemView
                    if (candidate != null) return candidate
                    // The target is recorded on focusController before scrolling, then
                    // FocusRunnable retries after layout.
                    focusController.requestFocusOn(targetPosition)
                    scrollToPosition(targetPosition)
                    if (targetPosition == RecyclerView.NO_POSITION) return focused
                    postOnAnimation(
                        FocusRunnable(
                            this,
                            targetPosition,
                            focused,
                            12
                        )
                    )
                    return focused
                }
            }
        }
        // For the four arrow directions, a result anywhere in this list's view tree, directly or
        // nested, is accepted.
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN ||
            direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT
        ) {
            if (result == null) return focused
            var parent = result.parent
            while (parent != null) {
                if (parent === this) return result
                parent = parent.parent
            }
            // A result outside the list is accepted only for up while reverseFocusFlag is set;
            // otherwise focus stays.
            if (direction == View.FOCUS_UP && reverseFocusFlag.value) return result
            return focused
        }
        // Other directions, such as forward and backward, keep the default search result.
        return result
    }
}
