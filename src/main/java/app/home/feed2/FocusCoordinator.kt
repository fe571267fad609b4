/*
 * Tracks and moves D-pad focus across a grid RecyclerView. It turns arrow, select, back and menu
 * keys into focus moves, smooth scrolls, edge callbacks and load-more requests. Key handling picks
 * an anchor position and computes its grid edges. It then either focuses an attached neighbour at
 * once or starts a scroll whose completion task asks for focus later. Every asynchronous step
 * carries a request id taken from the generation counter; a newer request, selectPosition,
 * invalidatePending or detach bumps that counter, so older tasks stop when they compare ids. While
 * a scroll or load-more is in flight, item focus is blocked and parked on the list, and
 * restoreDescendantFocusability puts the saved setting back.
 */
package focus

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.tabs.ViewClickListener
import app.util.media.isDescendantOf
import app.home.feed2.Callbacks
import app.home.feed2.CardKeyHandler
import app.home.feed2.DpadGridEdge
import app.home.feed2.PendingLoadMoreFocus
import app.home.feed2.findPendingFocusPosition
import app.home.feed2.isViewFocusable
import app.home.feed2.ActionAdapter
import app.home.feed2.FocusRunnable
import app.home.feed2.FocusScrollTask
import app.home.feed2.FocusScrollTask2
import app.home.feed2.LoadMoreScrollListener
import app.home.feed2.DeferredRelayoutTask
import app.home.feed2.RelayoutTask
import app.home.feed2.ScrollLambda
import app.home.feed2.ScrollToVisibleAction
import app.home.feed2.StreamCancelAction

/**
 * Coordinates D-pad focus state for a single RecyclerView.
 *
 * Owns two responsibilities:
 * - visual focus positioning across delayed and async scroll/layout.
 * - key resolution for grid navigation and load-more paging state.
 */
class FocusCoordinator {

    /**
     * The attached list; null before attach and after detach. Async checks compare against it, so
     * work aimed at a replaced list is dropped.
     */
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Installed as the list's key listener by attach and removed by detach.
     */
    val keyListener = CardKeyHandler(0, this)
    /**
     * Registered as the list's child attach-state listener by attach and unregistered by detach.
     */
    val scrollListener = ViewClickListener(1, this)
    /**
     * Load-more state recorded when Down is pressed on the last row. While it is non-null, further
     * Down presses are swallowed, and refreshPendingFocus moves focus once new items arrive.
     */
    @JvmField var pendingFocus: PendingLoadMoreFocus? = null
    /**
     * Adapter position a page scroll is heading to. While the settle window is open, key
     * navigation and selectPosition treat it as the current position.
     */
    @JvmField var pendingPosition = RecyclerView.NO_POSITION
    /**
     * Request id that owns pendingPosition. clearPendingIfMatch resets the scroll state only when
     * called with this id, so an outdated task cannot wipe a newer scroll.
     */
    @JvmField var pendingRequestId = 0
    /**
     * Re-scroll attempts made by handleRepeatedScroll for the current pending target; capped at
     * three.
     */
    var repeatAttempts = 0
    /**
     * Request counter. Each new focus or scroll request takes ++generation as its id, and posted
     * work goes ahead only while generation still equals that id. Bumping it therefore cancels all
     * in-flight work at once.
     */
    @JvmField var generation = 0

    /**
     * Uptime deadline in ms of the current settle window. The value 0 means no window, because
     * uptime is already past 0.
     */
    @JvmField var scrollSettleTime = 0L
    /**
     * Set once a held select key has fired a long click. Later repeats then do not fire again, and
     * the matching key-up is consumed.
     */
    var longPressConsumed = false
    /**
     * Last position chosen through selectPosition. It is the navigation anchor when no item
     * position can be resolved from the key's view.
     */
    @JvmField var lastSelectedPosition = RecyclerView.NO_POSITION
    /**
     * Column of lastSelectedPosition, or -1. Lets the anchor fall back to the last item in that
     * column when lastSelectedPosition is out of range.
     */
    @JvmField var lastColumn = -1
    /**
     * Incremented on each Up or Down key, on selectPosition and on detach.
     */
    @JvmField var keyNavCount = 0
    /** Focus direction of the last vertical key, View.FOCUS_UP or View.FOCUS_DOWN. */
    @JvmField var keyScrollAmount = View.FOCUS_DOWN
    /**
     * Uptime in ms of the most recent Up or Down key.
     */
    @JvmField var lastKeyTime = 0L
    /**
     * descendantFocusability as it was before parkFocusOnList blocked descendants. It is null when
     * nothing is parked, so only the first park of a run saves the real value.
     */
    var savedDescendantFocusability: Int? = null
    /**
     * Host callbacks that enable key handling and receive edge, back, menu, load-more, preload and
     * focus-settled events.
     */
    @JvmField var hooks = Callbacks()

    /**
     * Attaching the same list again does nothing. A different list first goes through detach,
     * which resets all state and bumps generation, so tasks aimed at the previous list are
     * ignored.
     */
    fun attach(rv: RecyclerView) {
        if (recyclerView == rv) return
        detach()
        recyclerView = rv
        rv.setOnKeyListener(keyListener)
        rv.addOnChildAttachStateChangeListener(scrollListener)
    }

    /**
     * Returns true while a programmatic scroll is still inside its settle window.
     */
    fun isScrollSettling(): Boolean {
        // The comparison is inclusive, so the window is still open at the exact deadline
        // millisecond. With scrollSettleTime at 0 this is false.
        return SystemClock.uptimeMillis() <= scrollSettleTime
    }

    /**
     * Returns true when rv is the attached list and no item inside it holds focus, so a grid cell
     * may be focused again.
     */
    fun canRestoreFocus(rv: RecyclerView): Boolean {
        if (recyclerView !== rv) return false
        val focused = rv.rootView?.findFocus()
        // Focus on the list itself counts as free, because that is where parkFocusOnList leaves it
        // while items are blocked.
        return focused == null || focused === rv
    }

    /** Throws unless called on the main thread. */
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }

    /**
     * Unhooks both listeners and resets every piece of navigation, load-more and page-scroll
     * state. The generation bump makes every posted task see an outdated id.
     */
    fun detach() {
        recyclerView?.let { rv ->
            rv.removeOnChildAttachStateChangeListener(scrollListener)
            rv.setOnKeyListener(null)
            // Must run before recyclerView is nulled, because restoreDescendantFocusability writes
            // the saved value back only to the list that is still attached.
            restoreDescendantFocusability(rv)
        }
        recyclerView = null
        generation++
        keyNavCount++
        lastSelectedPosition = RecyclerView.NO_POSITION
        lastColumn = -1
        pendingFocus = null
        longPressConsumed = false
        scrollSettleTime = 0L
        pendingPosition = RecyclerView.NO_POSITION
        pendingRequestId = 0
        repeatAttempts = 0
    }

    /**
     * Records a position selected outside key navigation.
     *
     * @return false while a different pending scroll target is still settling.
     */
    fun selectPosition(targetPosition: Int): Boolean {
        if (targetPosition == RecyclerView.NO_POSITION) return false

        val rv = recyclerView
        val itemCount = rv?.adapter?.itemCount ?: 0
        val previousPendingPosition = pendingPosition

        // While a scroll is settling toward a valid pending target, selecting any other position
        // is refused and focus is parked on the list. For example, with pending 12 settling, a
        // target of 5 returns false and leaves the scroll running.
        if (isScrollSettling()) {
            val validPending = previousPendingPosition
                .takeIf { it in 0 until itemCount }
            if (validPending != null && targetPosition != validPending) {
                recyclerView?.let { parkFocusOnList(it) }
                return false
            }
        }

        val currentPending = pendingPosition
        // Selecting the exact target a settling scroll is heading to stops that scroll, because
        // the selection now owns that position.
        val shouldAbortPending = isScrollSettling() && currentPending != RecyclerView.NO_POSITION
            && targetPosition == currentPending

        // The bump makes all in-flight scroll and focus tasks outdated before the pending fields
        // are reset below.
        generation++
        if (shouldAbortPending) {
            recyclerView?.stopScroll()
        }
        scrollSettleTime = 0L
        pendingPosition = RecyclerView.NO_POSITION
        pendingRequestId = 0
        repeatAttempts = 0

        lastSelectedPosition = targetPosition
        // Column from the span count: position 7 in a 3-column grid gives column 1. It is -1 when
        // the layout is not a grid.
        lastColumn = getColumnCount()?.let { targetPosition % it } ?: -1
        keyNavCount++
        clearPending()
        longPressConsumed = false
        return true
    }

    /**
     * Cancels all posted tasks through the generation bump and drops load-more state. The
     * page-scroll fields are left as they are.
     */
    fun invalidatePending() {
        generation++
        clearPending()
    }

    /**
     * Drops load-more state and undoes any focus park on the attached list.
     */
    fun clearPending() {
        pendingFocus = null
        restoreDescendantFocusability(recyclerView)
    }

    /**
     * For any non-null rv, the saved value is discarded, but it is written back only when rv is
     * still the attached list. A null rv leaves the saved value in place.
     */
    fun restoreDescendantFocusability(rv: RecyclerView?) {
        if (rv != null) {
            val saved = savedDescendantFocusability
            if (saved != null) {
                if (recyclerView == rv) {
                    rv.descendantFocusability = saved
                }
                savedDescendantFocusability = null
            }
        }
    }

    /**
     * Moves focus onto the list itself while its children are blocked from taking focus.
     *
     * @return false when focus sits outside the list or the list refused focus.
     */
    fun parkFocusOnList(rv: RecyclerView): Boolean {
        val focused = rv.rootView?.findFocus()
        // Leaves focus alone when it sits elsewhere in the window, so a park never takes focus
        // from views outside the list.
        if (focused != null && focused != rv && !isDescendantOf(focused, rv)) return false
        // Saved only on the first park, so repeated parks do not overwrite the real setting with
        // FOCUS_BLOCK_DESCENDANTS.
        if (savedDescendantFocusability == null) {
            savedDescendantFocusability = rv.descendantFocusability
        }
        rv.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // The list must be focusable to take focus while its children are blocked.
        if (!rv.isFocusable) {
            rv.isFocusable = true
        }
        if (focused == rv) return true
        val requested = rv.requestFocus()
        // A refused request undoes the block at once, so items stay focusable.
        if (!requested) {
            restoreDescendantFocusability(rv)
        }
        return requested
    }

    /**
     * Null when the layout is not a GridLayoutManager or reports no spans; callers treat null as
     * no grid.
     */
    fun getColumnCount(): Int? {
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager ?: return null
        return layoutManager.spanCount.takeIf { it > 0 }
    }

    /**
     * After a load-more append, moves focus from the anchor row to the matching item below it.
     */
    fun refreshPendingFocus() {
        // Meant to run after an append; the guards below decide whether the recorded load-more
        // focus still applies.
        val pending = pendingFocus ?: return
        val anchor = pending.anchorPosition
        val rv = recyclerView ?: return
        val adapter = rv.adapter ?: return
        val layoutManager = rv.layoutManager as? GridLayoutManager ?: return
        val newItemCount = adapter.itemCount

        // No new items yet, so pendingFocus stays set and a later call can try again.
        if (newItemCount <= pending.oldItemCount) return

        val rootView = rv.rootView
        val fr = rootView?.findFocus()
        // Focus outside the list means the user moved away, so the pending move is abandoned.
        val userMovedFocus = fr != null && fr !== rv && !isDescendantOf(fr, rv)

        if (userMovedFocus) {
            clearPending()
            return
        }

        // An item other than the anchor holding focus means the user already moved within the
        // list, so the pending move is dropped.
        if (fr != null && fr !== rv && fr.isViewFocusable() && isDescendantOf(fr, rv)) {
            val vh = rv.findContainingItemView(fr)?.let { rv.getChildViewHolder(it) }
            val cursorPos = vh?.bindingAdapterPosition?.takeIf { it != RecyclerView.NO_POSITION }
            if (cursorPos != anchor) {
                clearPending()
                return
            }
        }

        // A fresh id for this move; every older scroll or focus task becomes outdated.
        val gen = ++generation

        // Target from the recorded anchor, column and old count, using the new item count. A
        // position outside the adapter abandons the move.
        val target = findPendingFocusPosition(pending, layoutManager.spanCount, newItemCount)
        if (target !in 0..<newItemCount) {
            clearPending()
            return
        }

        val targetVH = rv.findViewHolderForAdapterPosition(target)
        val targetView = targetVH?.itemView
        val targetFocusable = targetView != null && targetView.isViewFocusable()
        // Fast path: a target that is attached, focusable and fully visible is focused right away,
        // after undoing the park.
        if (targetView != null && targetFocusable) {
            if (isFullyVisible(rv, targetView)) {
                restoreDescendantFocusability(rv)
                if (targetView.requestFocus()) {
                    clearPending()
                    return
                }
            }
        }

        val curVH = rv.findViewHolderForAdapterPosition(anchor)
        val curView = curVH?.itemView
        // Scroll distance is one anchor row height, at least 1 px through getItemHeight. It is 0
        // when the anchor row is no longer attached.
        val scrollDelta = if (curView != null) {
            getItemHeight(rv, curView)
        } else {
            0
        }

        // Scrolls down one row and passes ScrollLambda as the completion action. The last argument
        // tells it whether the target view was focusable.
        if (scrollDelta > 0 && rv.canScrollVertically(1)) {
            smoothScrollThen(rv, scrollDelta, gen, target, ScrollLambda(this, rv, target, gen, pending, if (targetFocusable) 1 else 0))
            return
        }

        // With no scroll possible, focusPosition retries until the target is laid out. It uses the
        // anchor's recorded top offset for any jump scroll.
        focusPosition(rv, target, gen, pending.anchorOffsetPx, ActionAdapter(this, 0) as () -> Unit)
    }

    /**
     * Clears load-more state only when position equals the target that state resolves to under the
     * current column and item counts. A non-grid layout or a missing adapter leaves it in place.
     */
    fun finishPendingIfSettled(position: Int) {
        val pending = pendingFocus ?: return
        val columns = getColumnCount() ?: return
        val adapter = recyclerView?.adapter ?: return
        val target = findPendingFocusPosition(pending, columns, adapter.itemCount)
        if (target == position) {
            clearPending()
        }
    }

    /**
     * Handles a key arriving on the list or one of its items.
     *
     * @param position fallback adapter position used when none can be resolved from hostView.
     * @return true when the event was consumed.
     */
    fun handleKeyEvent(hostView: View?, position: Int, keyCode: Int, event: KeyEvent): Boolean {
        // With hooks disabled, every key goes through to default handling.
        if (!hooks.isEnabled()) return false

        if (keyCode in selectKeyCodes) {
            val consumed = when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Only repeats of a held select key fire the long click, and only once per
                    // hold. A short press is not consumed here and falls through.
                    if (event.repeatCount > 0 && !longPressConsumed) {
                        if (hostView != null && hostView.performLongClick()) {
                            longPressConsumed = true
                            longPressConsumed
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }

                // Key-up is consumed only if the hold fired a long click, and it always resets the
                // flag for the next press.
                KeyEvent.ACTION_UP -> {
                    val consumed = longPressConsumed
                    longPressConsumed = false
                    consumed
                }

                else -> false
            }
            if (consumed) return true
        }

        // Navigation acts on key-down only.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        // Down is swallowed while a load-more is pending, so focus cannot leave the last row
        // before the new items arrive.
        val blockKeyDown = keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pendingFocus != null
        if (blockKeyDown) return true

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up and Down record their time and direction before the move is resolved.
                keyNavCount++
                lastKeyTime = SystemClock.uptimeMillis()
                keyScrollAmount = View.FOCUS_UP
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                keyNavCount++
                lastKeyTime = SystemClock.uptimeMillis()
                keyScrollAmount = View.FOCUS_DOWN
            }
        }

        var cursorPosition = position
        val hostList = recyclerView
        if (hostList != null) {
            // For a hostView inside an item, tries the holder's binding, absolute and layout
            // positions in turn, skipping NO_POSITION. If none resolves, the position argument is
            // kept.
            val itemView = hostView?.let { hostList.findContainingItemView(it) }
            val holder = itemView?.let { hostList.findContainingItemView(it) }?.let { hostList.getChildViewHolder(it) }
            val resolved = nullIfUnset(holder?.bindingAdapterPosition)
                ?: nullIfUnset(holder?.absoluteAdapterPosition)
                ?: nullIfUnset(holder?.layoutPosition)
                ?: nullIfUnset(itemView?.let { child ->
                    val childHolder = hostList.getChildViewHolder(child)
                    childHolder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
                })
                ?: nullIfUnset(itemView?.let { hostList.getChildViewHolder(it)?.layoutPosition ?: RecyclerView.NO_POSITION })
            if (resolved != null) {
                cursorPosition = resolved
            }
        }

        if (!hooks.isEnabled()) return false
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pendingFocus != null) return true

        val rv = recyclerView ?: return false
        val adapter = rv.adapter ?: return false
        val layoutManager = rv.layoutManager as? GridLayoutManager ?: return false
        // Grid navigation needs a GridLayoutManager with at least one span; otherwise the key is
        // not consumed.
        val columns = layoutManager.spanCount.takeIf { it > 0 } ?: return false
        val itemCount = adapter.itemCount
        val selectedPosition = lastSelectedPosition
        val selectedColumn = lastColumn
        val pendingTarget = pendingPosition
        val settling = isScrollSettling()
        // The cursor counts only when it lies inside the adapter.
        val currentPosition = cursorPosition.takeIf { it in 0 until itemCount }

        // A settling programmatic scroll keeps navigating from its target instead of the focused item.
        val anchorPosition = run {
            if (settling) {
                val validPending = pendingTarget.takeIf { it in 0 until itemCount }
                if (validPending != null && currentPosition != validPending) {
                    return@run validPending
                }
            }
            // Next fallbacks are the cursor, then lastSelectedPosition, then the last item in
            // lastColumn, then the last item. With 10 items, 3 columns and lastColumn 1, the scan
            // checks 9, 8 and 7 and picks 7.
            if (currentPosition != null) return@run currentPosition
            val validSelected = selectedPosition.takeIf { it in 0 until itemCount }
            if (validSelected != null) return@run validSelected
            if (itemCount > 0 && columns > 0) {
                if (selectedColumn >= 0 && selectedColumn < columns) {
                    for (candidate in itemCount - 1 downTo 0) {
                        if (candidate % columns == selectedColumn) return@run candidate
                    }
                }
                // Any non-empty grid yields the last item here; an empty list yields -1, which
                // leaves edges null.
                itemCount - 1
            } else {
                -1
            }
        }

        // Edge flags in constructor order: first row, first column, last column or last item, last
        // row. With 10 items and 3 columns, anchor 9 is in the last row (9 / 3 equals 9 / 3). It
        // also counts as a right edge because it is the last item.
        val edges = if (anchorPosition >= 0 && itemCount > 0 && columns > 0 && anchorPosition < itemCount) {
            DpadGridEdge(
                anchorPosition < columns,
                anchorPosition % columns == 0,
                anchorPosition % columns == columns - 1 || anchorPosition == itemCount - 1,
                anchorPosition / columns >= (itemCount - 1) / columns,
            )
        } else {
            null
        }
        // This check comes before Back and Menu, so those keys are not routed to the hooks when
        // the list is empty.
        if (edges == null) return false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_ESCAPE -> return hooks.onBack()

            KeyEvent.KEYCODE_MENU -> return hooks.onMenu()

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (edges.isTop) {
                    return hooks.onTopEdge()
                }
                // One row up is the same column in the previous row: anchor 7 with 3 columns
                // targets 4.
                val targetPosition = anchorPosition - columns
                if (targetPosition < 0) return false
                val anchorView = rv.findViewHolderForAdapterPosition(anchorPosition)?.itemView
                val targetView = rv.findViewHolderForAdapterPosition(targetPosition)?.itemView
                if (targetView != null && targetView.isViewFocusable()) {
                    val gridManager = rv.layoutManager as? GridLayoutManager
                    // Upward distance. If the target sits above the anchor, it is the negative gap
                    // between the two rows' decorated tops: tops 400 and 100 give -300. Otherwise
                    // it is how far the target's top lies above the top padding, clamped to at
                    // most 0.
                    val scrollDelta = run {
                        if (gridManager != null && anchorView != null) {
                            val anchorRect = Rect()
                            val targetRect = Rect()
                            gridManager.getDecoratedBoundsWithMargins(anchorView, anchorRect)
                            gridManager.getDecoratedBoundsWithMargins(targetView, targetRect)
                            val delta = targetRect.top - anchorRect.top
                            if (delta < 0) return@run delta
                        }
                        val paddingTop = rv.paddingTop
                        val rect = Rect()
                        if (gridManager != null) {
                            gridManager.getDecoratedBoundsWithMargins(targetView, rect)
                        } else {
                            rect.set(targetView.left, targetView.top, targetView.right, targetView.bottom)
                        }
                        val delta = rect.top - paddingTop
                        if (delta > 0) 0 else delta
                    }
                    val canScroll = scrollDelta < 0 && rv.canScrollVertically(-1)
                    // An attached but clipped target is scrolled to first under a new id.
                    // StreamCancelAction is the completion action handed to smoothScrollThen.
                    if (!isFullyVisible(rv, targetView) && scrollDelta != 0 && canScroll) {
                        val requestId = ++generation
                        smoothScrollThen(rv, scrollDelta, requestId, targetPosition,
                            StreamCancelAction(this, rv, targetPosition, requestId, 2))
                        return true
                    }
                    // When the target is fully visible or no upward scroll is possible, it is
                    // focused directly, with a plain requestFocus as a fallback.
                    if (focusViewAt(rv, targetView, targetPosition) || targetView.requestFocus()) return true
                }
                // Target missing or not focusable: scroll up one anchor row if the target is
                // outside the visible range. Otherwise focusPosition retries until it is laid out.
                val requestId = ++generation
                if (anchorView != null && !isPositionVisible(rv, targetPosition)) {
                    val scrollDelta = -getItemHeight(rv, anchorView)
                    if (rv.canScrollVertically(-1)) {
                        smoothScrollThen(rv, scrollDelta, requestId, targetPosition,
                            StreamCancelAction(this, rv, targetPosition, requestId, 3))
                        return true
                    }
                }
                focusPosition(rv, targetPosition, requestId)
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Asks the host to preload two rows ahead of the anchor before the move.
                hooks.preloadRowsAhead(rv, anchorPosition, columns, 2)
                val anchorView = rv.findViewHolderForAdapterPosition(anchorPosition)?.itemView
                val targetPosition = anchorPosition + columns
                if (targetPosition >= 0 && targetPosition < itemCount) {
                    val targetView = rv.findViewHolderForAdapterPosition(targetPosition)?.itemView
                    if (targetView != null && targetView.isViewFocusable()) {
                        val gridManager = rv.layoutManager as? GridLayoutManager
                        // Mirrors Up. The distance is the positive gap between row tops, or else
                        // how far the target's bottom passes the bottom padding, clamped to at
                        // least 0.
                        val scrollDelta = run {
                            if (gridManager != null && anchorView != null) {
                                val anchorRect = Rect()
                                val targetRect = Rect()
                                gridManager.getDecoratedBoundsWithMargins(anchorView, anchorRect)
                                gridManager.getDecoratedBoundsWithMargins(targetView, targetRect)
                                val delta = targetRect.top - anchorRect.top
                                if (delta > 0) return@run delta
                            }
                            val bottomEdge = rv.height - rv.paddingBottom
                            val rect = Rect()
                            if (gridManager != null) {
                                gridManager.getDecoratedBoundsWithMargins(targetView, rect)
                            } else {
                                rect.set(targetView.left, targetView.top, targetView.right, targetView.bottom)
                            }
                            val delta = rect.bottom - bottomEdge
                            if (delta < 0) 0 else delta
                        }
                        val canScroll = scrollDelta > 0 && rv.canScrollVertically(1)
                        if (!isFullyVisible(rv, targetView) && scrollDelta != 0 && canScroll) {
                            val requestId = ++generation
                            smoothScrollThen(rv, scrollDelta, requestId, targetPosition,
                                StreamCancelAction(this, rv, targetPosition, requestId, 0))
                            return true
                        }
                        if (focusViewAt(rv, targetView, targetPosition) || targetView.requestFocus()) return true
                    }
                    // As for Up: scroll down one anchor row when the target is outside the visible
                    // range and the list can scroll. Otherwise focusPosition retries under the new
                    // id.
                    val requestId = ++generation
                    if (anchorView != null && !isPositionVisible(rv, targetPosition)) {
                        val itemHeight = getItemHeight(rv, anchorView)
                        if (itemHeight > 0 && rv.canScrollVertically(1)) {
                            smoothScrollThen(rv, itemHeight, requestId, targetPosition,
                                StreamCancelAction(this, rv, targetPosition, requestId, 1))
                            return true
                        }
                    }
                    focusPosition(rv, targetPosition, requestId)
                    return true
                }

                // The last row cannot move down. The host may consume the edge; otherwise a
                // load-more starts if none is pending.
                if (edges.isBottom) {
                    if (hooks.onBottomEdge(anchorPosition)) return true
                    if (hooks.canLoadMore() && pendingFocus == null) {
                        // The anchor's decorated top on a grid, later used as the scroll offset
                        // that keeps the anchor row in place. It is null when the anchor view is
                        // not attached.
                        val anchorOffset = if (anchorView != null) {
                            if (rv.layoutManager is GridLayoutManager) (rv.layoutManager as GridLayoutManager).getDecoratedTop(anchorView) else anchorView.top
                        } else {
                            null
                        }
                        pendingFocus = if (itemCount > 0 && columns > 0 && anchorPosition >= 0 && anchorPosition < itemCount) {
                            PendingLoadMoreFocus(anchorPosition, anchorPosition % columns, itemCount, anchorOffset)
                        } else {
                            null
                        }
                        // Focus is parked on the list until the new items arrive and
                        // refreshPendingFocus moves it.
                        parkFocusOnList(rv)
                        hooks.loadMore()
                    }
                    // Consumed even when nothing loads, so focus never leaves the list downward
                    // from the last row.
                    return true
                }

                // Reached when a row below exists but has no item in this column: 10 items, 3
                // columns and anchor 7 target 10. The list then scrolls by 80% of the anchor
                // height (300 px gives 240). Without an anchor view it scrolls 40% of the list
                // height, and never less than 1.
                if (rv.canScrollVertically(1)) {
                    val requestId = ++generation
                    val scrollAmount = ((anchorView?.height ?: (rv.height / 2)) * 0.8f).toInt()
                    smoothScrollThen(rv, if (scrollAmount < 1) 1 else scrollAmount, requestId, RecyclerView.NO_POSITION,
                        ScrollToVisibleAction(this, rv, requestId, anchorPosition, columns, itemCount))
                    return true
                }
                // Consumed even when the list cannot scroll further.
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left and right edges notify the host and are consumed, so focus does not leave
                // the grid sideways through this listener.
                if (edges.isLeft) {
                    hooks.onLeftEdge()
                    return true
                }
                return moveFocusTo(rv, anchorPosition - 1)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (edges.isRight) {
                    hooks.onRightEdge()
                    return true
                }
                val targetPosition = anchorPosition + 1
                // A right move past the last item is consumed without moving.
                if (targetPosition >= itemCount) return true
                return moveFocusTo(rv, targetPosition)
            }

            else -> return false
        }
    }

    /**
     * Focuses the item at targetPosition directly when it is attached, otherwise starts
     * a delayed focus request for it.
     */
    fun moveFocusTo(rv: RecyclerView, targetPosition: Int): Boolean {
        // Returns false only for a missing adapter or an out-of-range position. Any in-range
        // position is consumed, either focused now or handed to focusPosition under a new id.
        val adapter = rv.adapter
        if (adapter == null || targetPosition < 0 || targetPosition >= adapter.itemCount) return false

        val targetView = rv.findViewHolderForAdapterPosition(targetPosition)?.itemView
        if (targetView != null && targetView.isViewFocusable() && focusViewAt(rv, targetView, targetPosition)) {
            return true
        }
        focusPosition(rv, targetPosition, ++generation)
        return true
    }

    /**
     * Requests focus on an attached item view and schedules a follow-up once it has focus.
     */
    fun focusViewAt(rv: RecyclerView, targetView: View, targetPosition: Int): Boolean {
        // The follow-up FocusRunnable takes the current generation without bumping it. The next
        // request's bump therefore makes its id outdated.
        if (targetView.isViewFocusable()) {
            restoreDescendantFocusability(rv)
            if (targetView.requestFocus()) {
                val requestId = generation
                rv.postOnAnimation(FocusRunnable(this, rv, requestId, targetPosition, 1))
                return true
            }
        }
        return false
    }

    /**
     * Marks targetPosition as the pending scroll target of requestId and parks focus
     * on the list until the scroll settles.
     */
    fun startPageScroll(rv: RecyclerView, targetPosition: Int, requestId: Int) {
        // Marks the pending target owned by requestId and parks focus. It opens a one-second
        // settle window and posts FocusScrollTask2 for the end of that window.
        pendingPosition = targetPosition
        pendingRequestId = requestId
        repeatAttempts = 0
        hooks.parkFocusForScroll(targetPosition)
        parkFocusOnList(rv)
        scrollSettleTime = SystemClock.uptimeMillis() + 1000L
        rv.postDelayed(FocusScrollTask2(this, requestId, rv), 1000L)
    }

    /**
     * Retries a pending page scroll, giving up after three attempts.
     *
     * @return false when targetPosition is not the pending target of requestId.
     */
    fun handleRepeatedScroll(
        rv: RecyclerView,
        targetPosition: Int,
        requestId: Int,
        offset: Int?,
        onFocused: (() -> Unit)?
    ): Boolean {
        // Acts only for the scroll that currently owns the pending target. Returning false lets
        // focusPosition go on to its own cleanup and fallback.
        if (pendingRequestId != requestId || pendingPosition != targetPosition || targetPosition == RecyclerView.NO_POSITION) return false
        // If focus has left the list or a newer request exists, the pending scroll is released.
        // True is still returned, so focusPosition stops there.
        if (!isStillFocused(rv, requestId)) {
            clearPendingIfMatch(rv, requestId)
            return true
        }

        val adapter = rv.adapter
        if (adapter == null || targetPosition < 0 || targetPosition >= adapter.itemCount) {
            finishPendingIfSettled(targetPosition)
            clearPendingIfMatch(rv, requestId)
            return true
        }

        // After three re-scroll attempts, the pending target is given up.
        if (repeatAttempts >= 3) {
            finishPendingIfSettled(targetPosition)
            clearPendingIfMatch(rv, requestId)
            return true
        }
        repeatAttempts++
        hooks.parkFocusForScroll(targetPosition)
        parkFocusOnList(rv)

        // Each retry opens a shorter 320 ms settle window and posts a matching FocusScrollTask2.
        scrollSettleTime = SystemClock.uptimeMillis() + 320L
        rv.postDelayed(FocusScrollTask2(this, requestId, rv), 320L)

        // Jump-scrolls only when the target is outside the visible range, keeping the recorded
        // offset on a grid.
        if (!isPositionVisible(rv, targetPosition)) {
            if (offset != null) {
                val layoutManager = rv.layoutManager as? GridLayoutManager
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(targetPosition, offset)
                } else {
                    rv.scrollToPosition(targetPosition)
                }
            } else {
                rv.scrollToPosition(targetPosition)
            }
        }

        // RelayoutTask tries again after 16 ms with the same id, offset and callback.
        rv.postDelayed(RelayoutTask(this, rv, requestId, targetPosition, offset, onFocused), 16L)

        return true
    }

    /**
     * Request focus for a position after relayout is complete.
     *
     * Handles a missing target, an outdated generation and retries every 16ms for rows
     * that are not attached yet; as a last resort focuses the nearest attached item.
     */
    fun focusPosition(
        rv: RecyclerView,
        targetPosition: Int,
        requestId: Int,
        offset: Int? = null,
        onFocused: (() -> Unit)? = null,
        retryCount: Int = 30,
    ): Boolean {
        // An outdated id or focus outside the list ends the request and releases any pending
        // scroll it owned.
        if (!isStillFocused(rv, requestId)) {
            clearPendingIfMatch(rv, requestId)
            return false
        }

        // A missing adapter returns without clearing any pending state.
        val adapter = rv.adapter ?: return false
        if (targetPosition < 0 || targetPosition >= adapter.itemCount) {
            finishPendingIfSettled(targetPosition)
            clearPendingIfMatch(rv, requestId)
            return false
        }

        val targetView = rv.findViewHolderForAdapterPosition(targetPosition)?.itemView
        // On success, onFocused runs first and then the host's settled hook; no pending state is
        // cleared here.
        if (targetView != null && targetView.isViewFocusable()) {
            restoreDescendantFocusability(rv)
            if (targetView.requestFocus()) {
                onFocused?.invoke()
                hooks.onFocusSettled()
                return true
            }
        }

        // The jump scroll happens only on the first attempt, when retryCount is at its default 30;
        // later attempts just wait for layout.
        if (retryCount == 30 && !isPositionVisible(rv, targetPosition)) {
            if (offset != null) {
                val layoutManager = rv.layoutManager as? GridLayoutManager
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(targetPosition, offset)
                } else {
                    rv.scrollToPosition(targetPosition)
                }
            } else {
                rv.scrollToPosition(targetPosition)
            }
        }

        // While retries remain, DeferredRelayoutTask is posted 16 ms later with the same id,
        // offset, callback and count, and this call reports false.
        if (retryCount > 0) {
            rv.postDelayed(DeferredRelayoutTask(this, rv, requestId, targetPosition, offset, onFocused, retryCount), 16L)
            return false
        }

        // Out of retries: a pending page scroll for this target gets another round of re-scrolls
        // instead of the fallback.
        if (handleRepeatedScroll(rv, targetPosition, requestId, offset, onFocused)) return false

        // Otherwise all pending scroll and load-more state is released before the nearest-item
        // fallback.
        finishPendingIfSettled(targetPosition)
        clearPendingIfMatch(rv, requestId)
        clearPending()

        // Fallback focuses the attached focusable child whose adapter position is closest to the
        // target: target 20 with children 14 to 18 picks 18. Ties keep the earlier child because
        // the comparison is strict.
        val layoutManager = rv.layoutManager as? GridLayoutManager
        if (layoutManager != null) {
            val childCount = layoutManager.childCount
            var bestView: View? = null
            var bestDiff = Int.MAX_VALUE

            for (i in 0..<childCount) {
                val child = layoutManager.getChildAt(i)
                if (child == null || !child.isViewFocusable()) continue
                val pos = layoutManager.getPosition(child)
                if (pos == RecyclerView.NO_POSITION) continue
                val diff = abs(pos - targetPosition)
                if (diff < bestDiff) {
                    bestDiff = diff
                    bestView = child
                }
            }

            if (bestView != null && bestView.requestFocus()) {
                onFocused?.invoke()
                hooks.onFocusSettled()
                return true
            }
        }

        // False when nothing could be focused, which includes every non-grid layout.
        return false
    }

    /**
     * Drops the pending scroll state if it still belongs to requestId.
     */
    fun clearPendingIfMatch(rv: RecyclerView, requestId: Int) {
        // Only the owning request resets the page-scroll fields, and it also undoes any focus
        // park.
        if (pendingRequestId != requestId) return
        scrollSettleTime = 0L
        pendingPosition = RecyclerView.NO_POSITION
        pendingRequestId = 0
        repeatAttempts = 0
        restoreDescendantFocusability(rv)
    }

    /**
     * Returns true while requestId is the latest request for rv and focus has not left the list.
     */
    fun isStillFocused(rv: RecyclerView, requestId: Int): Boolean {
        // Also false when hooks are disabled. No focus, focus on the list, or focus on any
        // descendant all count as still inside.
        if (recyclerView == rv && generation == requestId) {
            if (!hooks.isEnabled()) return false
            val focused = rv.rootView?.findFocus()
            if (focused != null && focused != rv && !isDescendantOf(focused, rv)) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Scrolls by dy and runs onDone once the scroll has settled, unless a newer request took over.
     */
    fun smoothScrollThen(rv: RecyclerView, dy: Int, requestId: Int, targetPosition: Int, onDone: () -> Unit) {
        // With nothing to scroll, the pending target is still recorded, and onDone runs at once if
        // requestId is current.
        if (dy == 0) {
            if (targetPosition != RecyclerView.NO_POSITION) {
                startPageScroll(rv, targetPosition, requestId)
            }
            if (recyclerView == rv && generation == requestId) {
                onDone()
            }
            return
        }
        // rv.stopScroll() is called only when the list is not idle.
        if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            rv.stopScroll()
        }
        // finished and listenerRef are handed to the scroll listener and to both FocusScrollTask
        // posts. finishScroll and cancelIfStale set finished before acting, so through them the
        // listener is removed and onDone runs at most once.
        val listenerRef = Ref.ObjectRef<RecyclerView.OnScrollListener>()
        val finished = Ref.BooleanRef()
        listenerRef.element = LoadMoreScrollListener(requestId, rv, this, finished, listenerRef, onDone)
        // When there is a target, the pending target and settle window are set before scrolling
        // starts, so keys arriving mid-scroll navigate from the target.
        if (targetPosition != RecyclerView.NO_POSITION) {
            startPageScroll(rv, targetPosition, requestId)
        }
        // Registering before smoothScrollBy lets the listener see the scroll from its start.
        rv.addOnScrollListener(listenerRef.element)
        rv.smoothScrollBy(0, dy)
        // Two FocusScrollTask posts, one on the next animation frame and one after 360 ms, get the
        // same flag, listener reference and onDone.
        rv.postOnAnimation(FocusScrollTask(rv, this, requestId, finished, listenerRef, onDone, 0))
        rv.postDelayed(FocusScrollTask(rv, this, requestId, finished, listenerRef, onDone, 1), 360L)
    }

    companion object {
        /**
         * Keys treated as select: a held repeat triggers a long click, and the long-press flag
         * governs their key-up.
         */
        @JvmField
        val selectKeyCodes = setOf(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER,
        )

        /**
         * Maps NO_POSITION to null so that position fallbacks can chain with ?:.
         */
        @JvmStatic
        fun nullIfUnset(value: Int?): Int? = value?.takeIf { it != RecyclerView.NO_POSITION }

        @JvmStatic
        fun getItemHeight(rv: RecyclerView, view: View): Int {
            val lm = rv.layoutManager as? GridLayoutManager
            if (lm != null) {
                val rect = Rect()
                lm.getDecoratedBoundsWithMargins(view, rect)
                val h = rect.height()
                if (h >= 1) return h
            } else {
                val h = view.height
                if (h >= 1) return h
            }
            return 1
        }

        /**
         * Returns true if the item is already within the visible padded area.
         */
        @JvmStatic
        fun isFullyVisible(rv: RecyclerView, itemView: View): Boolean {
            // Always false for a non-grid layout, so callers treat such items as needing a scroll.
            val layoutManager = rv.layoutManager as? GridLayoutManager ?: return false
            val itemRect = Rect()
            layoutManager.getDecoratedBoundsWithMargins(itemView, itemRect)
            val rvTop = rv.paddingTop
            val rvBottom = rv.height - rv.paddingBottom
            return itemRect.top >= rvTop && itemRect.bottom <= rvBottom
        }

        /**
         * Checks whether position lies between the first and last visible positions.
         */
        @JvmStatic
        fun isPositionVisible(rv: RecyclerView, position: Int): Boolean {
            val layoutManager = rv.layoutManager as? GridLayoutManager ?: return false
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // Partly shown items count, because the first and last visible positions include
            // partly visible children.
            return first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION && position in first..last
        }

        /**
         * Scrolls just enough to bring view inside the padded area.
         */
        @JvmStatic
        fun scrollIntoView(rv: RecyclerView, view: View) {
            val layoutManager = rv.layoutManager as? GridLayoutManager ?: return
            val itemRect = Rect()
            layoutManager.getDecoratedBoundsWithMargins(view, itemRect)

            val rvTop = rv.paddingTop
            val rvBottom = rv.height - rv.paddingBottom

            // Top is checked first: an item top at -40 with paddingTop 0 scrolls by -40. An item
            // taller than the padded area therefore aligns its top.
            val scrollDelta = when {
                itemRect.top < rvTop -> itemRect.top - rvTop
                itemRect.bottom > rvBottom -> itemRect.bottom - rvBottom
                else -> 0
            }

            if (scrollDelta != 0 && rv.canScrollVertically(if (scrollDelta > 0) 1 else -1)) {
                rv.smoothScrollBy(0, scrollDelta)
            }
        }

        /**
         * Returns false while requestId is still current; otherwise detaches the scroll
         * listener once and drops the pending scroll.
         */
        @JvmStatic
        fun cancelIfStale(
            coordinator: FocusCoordinator,
            rv: RecyclerView,
            requestId: Int,
            finished: Ref.BooleanRef,
            listenerRef: Ref.ObjectRef<RecyclerView.OnScrollListener>,
        ): Boolean {
            // Returns true whenever the id is outdated, even if the listener was already removed
            // earlier.
            if (coordinator.recyclerView == rv && coordinator.generation == requestId) return false
            if (!finished.element) {
                finished.element = true
                rv.removeOnScrollListener(listenerRef.element)
                coordinator.clearPendingIfMatch(rv, requestId)
                return true
            }
            return true
        }

        /**
         * Detaches the scroll listener once and runs onDone if requestId is still current.
         */
        @JvmStatic
        fun finishScroll(
            requestId: Int,
            rv: RecyclerView,
            coordinator: FocusCoordinator,
            finished: Ref.BooleanRef,
            listenerRef: Ref.ObjectRef<RecyclerView.OnScrollListener>,
            onDone: () -> Unit,
        ) {
            // The shared flag makes the listener removal and the onDone call happen at most once,
            // whichever caller gets here first.
            if (!finished.element) {
                finished.element = true
                rv.removeOnScrollListener(listenerRef.element)
                if (coordinator.recyclerView == rv && coordinator.generation == requestId) {
                    onDone()
                }
            }
        }
    }
}
