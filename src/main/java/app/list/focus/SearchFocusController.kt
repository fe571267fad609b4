/*
 * Moves keyboard focus within the search results grid and restores it there. The controller's
 * state is a weak reference to the recycler, the last focused item key, a pending position and a
 * fallback callback. requestFocusAtPosition does the core work. It focuses a row that is already
 * laid out; otherwise it marks the row's key as selected, scrolls to it and posts a
 * FocusRequestTask to finish later. requestFocusForFeedKey and restoreFocus only pick the target
 * row, falling back from a key to the first visible position and then to 0. requestPendingFocus
 * uses up the pending position once and runs the callback when focus did not land.
 */
package app.list.focus

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.feed2.DismissAction
import app.home.feed2.FocusResult
import app.util.media.isDescendantOf
import java.lang.ref.WeakReference

internal class SearchFocusController {
    var recyclerRef: WeakReference<RecyclerView>? = null
    /**
     * This is set only when a row's view actually accepts focus, and restoreFocus reads it.
     */
    var lastFocusedKey: String? = null
    /**
     * SearchFocusHandler sets this, with negative values stored as null. SearchResultsUpdater and
     * requestPendingFocus clear it.
     */
    var pendingFocusPosition: Int? = null
    var pendingFocusCallback: DismissAction? = null

    fun getRecycler(): RecyclerView? = recyclerRef?.get()

    /**
     * Chooses the item with this key, then the first visible position unless it is -1, then 0.
     */
    fun requestFocusForFeedKey(feedItemKey: String): FocusResult {
        val recycler = getRecycler() ?: return FocusResult.Unavailable
        val adapter = recycler.adapter as? UpSearchAdapter ?: return FocusResult.Unavailable
        val count = adapter.itemCount
        if (count <= 0) return FocusResult.Unavailable
        // Example: the key is absent and the first visible row is 8, so the target is 8; with
        // nothing laid out (-1) the target is 0.
        val targetPosition = adapter.indexOfKey(feedItemKey)
            .takeIf { it in 0..<adapter.itemCount }
            ?: (recycler.layoutManager as? GridLayoutManager)
                ?.findFirstVisibleItemPosition()
                ?.takeIf { it != -1 }
                ?: 0

        return requestFocusAtPosition(recycler, targetPosition)
    }

    fun requestPendingFocus() {
        val pos = pendingFocusPosition
        if (pos != null) {
            // The position is cleared before the attempt, so it is tried only once. The callback
            // also runs when the result is Pending or Unavailable, or when the recycler is gone.
            pendingFocusPosition = null
            val recycler = getRecycler()
            if (recycler != null && requestFocusAtPosition(recycler, pos) == FocusResult.Focused) {
                return
            }
        }
        pendingFocusCallback?.invoke()
    }

    fun clearSelectedKey() {
        getRecycler()?.let { recycler ->
            (recycler.adapter as? UpSearchAdapter)?.updateCurrentKey(recycler, null)
        }
    }

    fun requestFocusAtPosition(recycler: RecyclerView, pos: Int): FocusResult {
        val adapter = recycler.adapter as? UpSearchAdapter ?: return FocusResult.Unavailable
        // The range check makes sure the position is valid for the list lookup and the view-holder
        // lookup below.
        if (pos !in 0..<adapter.itemCount) return FocusResult.Unavailable
        val key = adapter.currentList.getOrNull(pos)?.let { upItemKey(it) }
        recycler.findViewHolderForAdapterPosition(pos)?.itemView?.let { itemView ->
            if (itemView.requestFocus()) {
                key?.let { lastFocusedKey = it }
                // Once real focus lands, the selection marker that stood in for an unlaid-out row
                // is removed.
                clearSelectedKey()
                return FocusResult.Focused
            }
        }
        // The item is not laid out yet: mark it as selected, scroll to it and focus it afterwards.
        getRecycler()?.let { current ->
            (current.adapter as? UpSearchAdapter)?.let { currentAdapter ->
                val selectedKey = currentAdapter.currentList.getOrNull(pos)?.let { upItemKey(it) }
                if (selectedKey != null) {
                    currentAdapter.updateCurrentKey(current, selectedKey)
                }
            }
        }
        recycler.scrollToPosition(pos)
        // The task runs after the scroll, from the view's message queue, with the row's position
        // and key.
        recycler.post(FocusRequestTask(recycler, pos, key, this))
        return FocusResult.Pending
    }

    fun restoreFocus(): FocusResult {
        val recycler = getRecycler() ?: return FocusResult.Unavailable
        val adapter = recycler.adapter as? UpSearchAdapter ?: return FocusResult.Unavailable
        if (adapter.itemCount <= 0) return FocusResult.Unavailable
        val focused = recycler.rootView?.findFocus()
        // If a child already holds focus, nothing moves. Focus on the recycler itself does not
        // count.
        if (focused != null && focused != recycler && isDescendantOf(focused, recycler)) {
            return FocusResult.Focused
        }
        // An out-of-range pending position is ignored here but not cleared.
        val pending = pendingFocusPosition?.takeIf { it in 0..<adapter.itemCount }
        if (pending != null) {
            return requestFocusAtPosition(recycler, pending)
        }
        // Example: lastFocusedKey is at index 5, so the target is 5; with no key and the first
        // visible row at 12, the target is 12.
        val targetPosition = lastFocusedKey
            ?.let { adapter.indexOfKey(it) }
            ?.takeIf { it in 0..<adapter.itemCount }
            ?: (recycler.layoutManager as? GridLayoutManager)
                ?.findFirstVisibleItemPosition()
                ?.takeIf { it != -1 }
                ?: 0
        return requestFocusAtPosition(recycler, targetPosition)
    }
}
