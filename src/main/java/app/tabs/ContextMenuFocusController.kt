/*
 * Moves D-pad focus to a chosen tab item in a horizontal list and keeps retrying until that item's
 * view exists and accepts focus. requestFocus records a pending request stamped with the current
 * generation and the adapter's selected tab, then calls resolveFocus, which either focuses the
 * item or scrolls toward it and posts a retry. Later bound changes of the list re-run resolveFocus
 * without scrolling. bind must come first; until then requestFocus returns Unavailable. clear
 * detaches the listeners, drops the request and bumps the generation.
 */
package app.tabs

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.feed2.FocusResult
import app.util.media.isDescendantOf

internal class ContextMenuFocusController {
  private var menuAdapter: TabAdapter? = null
  private var detachedView: FocusAwareRecyclerView? = null
  /**
   * Registered in bind as the list's child attach-state listener and removed in clear.
   */
  private val layoutChangeListener = ViewClickListener(0, this)
  /**
   * Retries only when the list's bounds really change, not on every layout pass, and never
   * scrolls.
   */
  private val scrollListener =
    View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
      if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
        requestPendingFocus()
      }
    }
  /**
   * Set by requestFocus; cleared once focus lands or the request turns stale.
   */
  private var pendingRequest: PendingFocusRequest? = null
  /**
   * Bumped by clear and by each requestFocus; a request whose token no longer matches is dropped
   * as stale.
   */
  private var currentGeneration = 0
  var enabled: Boolean = true

  fun bind(recyclerView: FocusAwareRecyclerView, adapter: TabAdapter) {
    // Rebinding the same list and adapter is a no-op, so the listeners are never added twice.
    if (detachedView === recyclerView && menuAdapter === adapter) return
    clear()
    detachedView = recyclerView
    menuAdapter = adapter
    recyclerView.addOnChildAttachStateChangeListener(layoutChangeListener)
    recyclerView.addOnLayoutChangeListener(scrollListener)
  }

  fun clear() {
    detachedView?.apply {
      removeOnChildAttachStateChangeListener(layoutChangeListener)
      removeOnLayoutChangeListener(scrollListener)
    }
    detachedView = null
    menuAdapter = null
    pendingRequest = null
    currentGeneration++
  }

  /**
   * Unavailable means there is no request or it was dropped, Pending means it is kept for a later
   * retry, and Focused means it is done; a missing view, adapter or target item keeps the request
   * rather than dropping it.
   */
  fun resolveFocus(refresh: Boolean): FocusResult {
    val request = pendingRequest ?: return FocusResult.Unavailable
    if (!enabled) {
      pendingRequest = null
      return FocusResult.Unavailable
    }
    val recyclerView = detachedView ?: return FocusResult.Pending
    val adapter = menuAdapter ?: return FocusResult.Pending
    if (currentGeneration != request.token) {
      pendingRequest = null
      return FocusResult.Unavailable
    }
    // If the selection changed after the request was made, the request is dropped instead of
    // overriding it.
    if (adapter.selectedTab !== request.expectedSelectedTab) {
      pendingRequest = null
      return FocusResult.Unavailable
    }
    val target = adapter.resolveSelectedTab(request.targetTab) ?: return FocusResult.Pending
    val position = adapter.indexOfTab(target)
    if (position == -1) return FocusResult.Pending

    val focusView = recyclerView.findViewHolderForAdapterPosition(position)?.itemView
    // The view may exist but refuse focus; in that case the code falls through to the
    // scroll-and-retry path.
    if (focusView != null && focusView.requestFocus()) {
      pendingRequest = null
      return FocusResult.Focused
    }

    // Only the first attempt scrolls; layout-driven and posted retries pass false, so they never
    // scroll again.
    if (refresh) {
      val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
      if (layoutManager == null) {
        recyclerView.scrollToPosition(position)
      } else {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        val contentWidth =
          recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
        // Center the target item, or align it to the end when it is the last one.
        val offset =
          if (itemCount > 1 && contentWidth > 0) {
            // The width comes from the target's own view, else the first laid-out child, else a
            // third of the content width. Example: content 900, item 200, position 3 of 10 gives
            // (900-200)/2 = 350; the last position gives 700; position 0 gives 0.
            val itemWidth =
              recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.width?.takeIf { it > 0 }
                ?: (0 until recyclerView.childCount).firstNotNullOfOrNull { index ->
                  recyclerView.getChildAt(index).width.takeIf { it > 0 }
                }
                ?: (contentWidth / 3).takeIf { it > 0 }
            if (itemWidth != null && position > 0) {
              (if (position >= itemCount - 1) contentWidth - itemWidth else (contentWidth - itemWidth) / 2)
                .coerceAtLeast(0)
            } else 0
          } else 0
        layoutManager.scrollToPositionWithOffset(position, offset)
      }
      // Retries after the scroll has been laid out, when the target's view should exist.
      recyclerView.post { requestPendingFocus() }
    }
    return FocusResult.Pending
  }

  /**
   * With a null tab, any focus inside the list counts; otherwise focus must be in that tab's item
   * view, and it is false when that item is not laid out.
   */
  fun isFocusWithin(activeTab: FeedTab?): Boolean {
    val recyclerView = detachedView ?: return false
    val rootView = recyclerView.rootView ?: return false
    val focusedView = rootView.findFocus() ?: return false
    if (activeTab == null) {
      return focusedView === recyclerView || isDescendantOf(focusedView, recyclerView)
    }
    val todoList = menuAdapter ?: return false
    val index = todoList.indexOfTab(activeTab)
    if (index == -1) return false
    val parentView = recyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: return false
    return focusedView === parentView || isDescendantOf(focusedView, parentView)
  }

  fun requestFocus(targetTab: FeedTab): FocusResult {
    if (detachedView == null) return FocusResult.Unavailable
    val todoList = menuAdapter ?: return FocusResult.Unavailable
    val target = todoList.resolveSelectedTab(targetTab) ?: return FocusResult.Unavailable
    // The new request takes the bumped generation, so a later clear or newer request makes it
    // stale.
    currentGeneration++
    pendingRequest =
      PendingFocusRequest(
        target,
        todoList.selectedTab,
        currentGeneration,
      )
    return resolveFocus(refresh = true)
  }

  private fun requestPendingFocus() {
    resolveFocus(refresh = false)
  }
}
