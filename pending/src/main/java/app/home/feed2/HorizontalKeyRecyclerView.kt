/*
 * A RecyclerView that takes over left and right D-pad presses and moves focus one adapter position
 * at a time. It also keeps focus from leaving the list sideways or downward. dispatchKeyEvent
 * first calls the shared scrollHandler with the current scrollCommand. It then finds the item that
 * holds focus and asks its neighbour to take focus, scrolling and retrying after layout when that
 * neighbour has no view. focusSearch backs this up by returning the focused view at either end of
 * the list and whenever the search result lies outside this list.
 */
package app.home.feed2

import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.RecyclerView
import app.ui.DetailEvent
import app.ui.ThemedContext

internal class HorizontalKeyRecyclerView(
    context: ThemedContext,
    val navEnabled: MutableState<Boolean>,
    val scrollHandler: MutableState<(DetailEvent?) -> Unit>,
    val scrollCommand: MutableState<DetailEvent?>,
    val itemCount: MutableState<Int>
) : RecyclerView(context, null) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // With navigation off, the event is reported as unhandled and RecyclerView's default
        // dispatch is skipped as well.
        if (!navEnabled.value) return false
        if (event.action != KeyEvent.ACTION_DOWN || (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT && event.keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return super.dispatchKeyEvent(event)
        }
        // This runs on every left or right press before any focus lookup, so it still fires when a
        // lookup below falls back to default dispatch.
        scrollHandler.value.invoke(scrollCommand.value)
        val root = rootView ?: return super.dispatchKeyEvent(event)
        val focusedChild = root.findFocus() ?: return super.dispatchKeyEvent(event)
        val holder = findContainingItemView(focusedChild)?.let { getChildViewHolder(it) } ?: return super.dispatchKeyEvent(event)
        val adapterPosition = holder.bindingAdapterPosition
        // -1 is RecyclerView.NO_POSITION, returned for a holder that is not bound to an adapter
        // position.
        if (adapterPosition == -1) return super.dispatchKeyEvent(event)
        val nextIndex = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> adapterPosition - 1
            KeyEvent.KEYCODE_DPAD_RIGHT -> adapterPosition + 1
            else -> adapterPosition
        }
        // Out-of-range targets still reach return true, so the press is consumed. For example, at
        // position 0 LEFT gives -1, and focus stays on the first item.
        if (nextIndex >= 0 && nextIndex < itemCount.value) {
            val nextHolder = findViewHolderForAdapterPosition(nextIndex)
            val requested = nextHolder?.itemView?.requestFocus() == true
            // When the next item has no view yet or refuses focus, scrollToPosition is called and focus is
            // retried in a posted pass.
            if (!requested) {
                scrollToPosition(nextIndex)
                // The posted retry runs after the scroll's layout pass, when the holder may exist;
                // if it still doesn't, nothing happens.
                post { findViewHolderForAdapterPosition(nextIndex)?.itemView?.requestFocus() }
            }
        }
        return true
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // position is null when nothing is focused or the focused view is not inside an item, and
        // then nothing is blocked.
        val position = focused?.let { findContainingItemView(it) }?.let { getChildViewHolder(it) }?.bindingAdapterPosition?.takeIf { pos -> pos != -1 }
        val adapterCount = adapter?.itemCount ?: 0
        val shouldBlock = when (direction) {
            View.FOCUS_LEFT -> position != null && position <= 0 && adapterCount > 0
            // Example: with 10 items, position 9 and FOCUS_RIGHT, focus stays where it is.
            View.FOCUS_RIGHT -> position != null && position >= adapterCount - 1 && adapterCount > 0
            else -> false
        }
        if (shouldBlock) return focused
        val next = super.focusSearch(focused, direction)
        // A search that lands on the list itself counts as no move.
        if (next === this) return focused
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT && direction != View.FOCUS_DOWN) {
            return next
        }
        // Horizontal and downward moves only leave the item when the target is still inside this list.
        var parent: ViewParent? = next?.parent
        // A null next has no parent, so it falls through to keeping the current focus.
        while (parent != null) {
            if (parent === this) {
                return next
            }
            parent = parent.parent
        }
        return focused
    }
}
