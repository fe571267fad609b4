/*
 * Acts as the focus target for a RecyclerView of video cards and hands most work to
 * FocusController, after asserting the main thread on every path except isSticky and isDisabled.
 * getFocusStatus and isFocusable first reset the controller's shared scheduling state
 * (awaitingScroll, pendingRequest, the pending position). They then map a key to an adapter
 * position and either focus it at once or report why they could not. When the item is not laid out
 * yet, getFocusStatus records a PendingFocus and posts a ScrollToItemTask. A later call for the
 * same key reads that record to decide whether focus has already landed. isSticky works only on
 * the views: it clears selection, focus and scale on the visible cards.
 */
package app.home.feed2

import focus.FocusCoordinator as GridKeyNavigator
import app.util.media.isDescendantOf

class RecyclerFocusNavigator(private val focusManager: GridKeyNavigator, private val controller: FocusController) : FocusTarget {
    override fun isSticky(): Boolean {
        // Returns false when no RecyclerView is attached or its adapter is not a VideoCardAdapter;
        // otherwise it resets every bound FocusViewHolder and returns true.
        val view = controller.getAttachedRecyclerView() ?: return false
        val adapter = view.adapter as? VideoCardAdapter ?: return false
        adapter.selectedKey = null
        for (index in 0 until view.childCount) {
            val holder = view.getChildViewHolder(view.getChildAt(index)) as? FocusViewHolder ?: continue
            val inner = holder.binding
            // focusRequested is cleared first, so setFocusedState gets only the view's real focus.
            holder.focusRequested = false
            holder.setFocusedState(inner.itemView.isFocused || holder.focusRequested)
            val itemView = inner.itemView
            val wasFocused = itemView.isFocused
            val wasSelected = itemView.isSelected
            // Any scale other than 1 on either axis counts, for example scaleX 1.1 with scaleY 1.
            val wasScaled = itemView.scaleX != 1f || itemView.scaleY != 1f
            if (wasFocused || wasSelected || wasScaled) {
                if (wasFocused) itemView.clearFocus()
                if (wasSelected) {
                    itemView.isSelected = false
                    itemView.refreshDrawableState()
                }
                // Animations are settled or cancelled before scale is forced to 1, so a running
                // animation does not apply its scale again after the reset.
                itemView.stateListAnimator?.jumpToCurrentState()
                itemView.animate().cancel()
                if (wasScaled) {
                    itemView.scaleX = 1f
                    itemView.scaleY = 1f
                }
            }
        }
        return true
    }

    /**
     * Disabled while the controller holds a focused key or a last position other than -1.
     */
    override fun isDisabled(): Boolean = controller.focusedKey != null || controller.lastPosition != -1

    override fun getFocusStatus(key: String): FocusResult2 {
        focusManager.assertMainThread()
        // pendingFocus is not cleared here, because the check further down still reads it.
        controller.awaitingScroll = false
        controller.pendingRequest = null
        controller.clearPendingPosition()
        val view = controller.getAttachedRecyclerView() ?: return FocusResult2.Unavailable
        val adapter = view.adapter as? VideoCardAdapter ?: return FocusResult2.Unavailable
        if (adapter.itemCount <= 0) return FocusResult2.Unavailable
        val currentFocus = view.rootView?.findFocus()
        // Maps the view that holds focus to an adapter position; focusedPos2 keeps that position
        // only when its key equals the requested one.
        val focusedPos = findChildPosition(view, currentFocus, adapter.itemCount)
        val focusedPos2 = focusedPos?.takeIf { adapter.getItemKey(it) == key }
        if (focusedPos2 != null) {
            controller.pendingFocus = null
            controller.clearPending()
            return FocusResult2.ExactFocused
        }
        // A pending request for this key counts as done when focus sits on its column position, or
        // on the list itself if allowFallback is set.
        val pending = controller.pendingFocus
        val moved =
            if (pending != null && pending.key == key) {
                val col = focusedPos != null && focusedPos == pending.column
                val resolved = currentFocus === view && pending.allowFallback
                col || resolved
            } else {
                false
            }
        if (moved) {
            controller.pendingFocus = null
            controller.clearPending()
            return FocusResult2.FallbackFocused
        }
        // indexOfKey results outside 0 until itemCount, such as -1, mean the key is not in the
        // adapter.
        val resolvedPos = adapter.indexOfKey(key).takeIf { it >= 0 && it < adapter.itemCount }
        if (resolvedPos == null) {
            val pos = controller.getPositionFromRowCol(view, adapter.itemCount)
            // With no position for the key, the anchor is the row/column position, else a visible
            // anchor, else 0, and scrollAndFocus gets target -1.
            val anchor = pos ?: controller.findVisibleAnchor(view, adapter.itemCount) ?: 0
            return controller.scrollAndFocus(key, view, adapter, -1, anchor, controller.nextRequestId())
        }
        val pos = resolvedPos
        val requestId = controller.nextRequestId()
        if (controller.focusPosition(view, pos, key)) {
            controller.pendingFocus = null
            return FocusResult2.ExactFocused
        }
        // Records the request with column -1 and fallback off, so a later call can only succeed on
        // an exact match.
        controller.pendingFocus = PendingFocus(key, pos, -1, requestId, false)
        controller.updateAdapterFocus(pos)
        // Scrolls only when the row is off screen and isFocusAllowed returns true.
        if (!isPositionVisible(view, pos) && controller.isFocusAllowed.invoke()) {
            view.scrollToPosition(pos)
        }
        val rootFocus = view.rootView?.findFocus()
        // Focus is requested on the list only when nothing has focus or focus lies outside this
        // RecyclerView.
        if (rootFocus == null || !isDescendantOf(rootFocus, view)) {
            requestFocusIfVisible(view)
        }
        controller.awaitingScroll = true
        val recyclerView = controller.getAttachedRecyclerView()
        if (recyclerView != null) {
            // The RecyclerView is fetched again and the task is posted for the next animation
            // frame, after the scroll has laid out.
            val task = ScrollToItemTask(controller, recyclerView, requestId, key, 2, 1)
            recyclerView.postOnAnimation(task)
        }
        return FocusResult2.PendingShort
    }
    override fun getFocusState(key: String): FocusResult {
        focusManager.assertMainThread()
        return controller.focusKey(key)
    }
    override fun requestFocusState(): FocusResult {
        focusManager.assertMainThread()
        return controller.focusDefault()
    }
    /**
     * Calls the same focusKey as getFocusState, so this check also tries to move focus.
     */
    override fun isFocusedFor(key: String): Boolean {
        focusManager.assertMainThread()
        return controller.focusKey(key).isHandled()
    }
    override fun requestFocusFor(request: FocusRequest): FocusResult {
        focusManager.assertMainThread()
        // Only request.target is passed on, as a vertical move.
        return controller.moveVertically(request.target)
    }
    override fun tryRequestFocusFor(request: FocusRequest): Boolean {
        focusManager.assertMainThread()
        return controller.moveVertically(request.target).isHandled()
    }

    override fun isFocusable(key: String): Boolean {
        focusManager.assertMainThread()
        // Unlike getFocusStatus, this also drops pendingFocus, so no earlier request survives.
        controller.awaitingScroll = false
        controller.pendingFocus = null
        controller.pendingRequest = null
        controller.clearPendingPosition()
        // A missing view, a wrong adapter type or an unknown key returns Unavailable.isHandled().
        val view = controller.getAttachedRecyclerView() ?: return FocusResult.Unavailable.isHandled()
        val adapter = view.adapter as? VideoCardAdapter ?: return FocusResult.Unavailable.isHandled()
        val pos = adapter.indexOfKey(key).takeIf { it >= 0 && it < adapter.itemCount } ?: return FocusResult.Unavailable.isHandled()
        // The focus attempt goes through focusPositionWithRetry, and its result is mapped by
        // resolveState before the handled flag is read.
        val state = controller.resolveState(controller.focusPositionWithRetry(view, pos, key, null, 120))
        return state.isHandled()
    }
    override fun tryRequestFocus(): Boolean {
        focusManager.assertMainThread()
        return controller.focusDefault().isHandled()
    }
}
