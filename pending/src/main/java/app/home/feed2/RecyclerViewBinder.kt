/*
 * Applies one render pass of feed state to a TodayWatchRecyclerView. It records the view and
 * reattaches the FocusController when a different view instance arrives. It sets padding, clipping
 * and a GridLayoutManager, then hands nextItems to the VideoCardAdapter. When the adapter already
 * shows an equal list, only the scroll offset goes to scrollRestorer. Otherwise, before
 * submitList, it either discards the pager's pending focus state or computes a PendingFocus on the
 * pager's current recycler view. ItemSetCallback goes to submitList with the flags and states it
 * needs.
 */
package app.home.feed2

import android.os.SystemClock
import androidx.recyclerview.widget.GridLayoutManager
import androidx.compose.runtime.MutableState
import app.util.media.isDescendantOf
import focus.FocusCoordinator

class RecyclerViewBinder(
    @JvmField val holder: ViewHolderRef,
    @JvmField val pager: FocusController,
    @JvmField val focusHelper: FocusCoordinator,
    @JvmField val useDivider: Boolean,
    @JvmField val clipChildren: Boolean,
    @JvmField val padding: RecyclerPaddingPx,
    @JvmField val spanCount: Int,
    @JvmField val animate: Boolean,
    @JvmField val flag: Boolean,
    @JvmField val nextItems: List<*>,
    @JvmField val scrollRestorer: IntChangeTracker,
    @JvmField val pendingScroll: MutableState<*>,
    @JvmField val column: Int,
    @JvmField val onCommit: MutableState<*>,
    @JvmField val onFinish: MutableState<*>,
) : (TodayWatchRecyclerView) -> Unit {
    override fun invoke(recyclerView: TodayWatchRecyclerView) {
        // This is set on every call, before any adapter check, so holder tracks the view bound
        // most recently even when that view has no VideoCardAdapter.
        holder.recyclerView = recyclerView
        // This is an identity check: pager state is reset only when a different view instance
        // arrives, so rebinding the same view keeps its focus state.
        if (pager.attachedView !== recyclerView) {
            pager.attachedView = recyclerView
            pager.resetState()
            // A restore is scheduled only after uptime has passed pager.restoreAfter and when no
            // focus request is already pending on the pager.
            if (SystemClock.uptimeMillis() > pager.restoreAfter && !pager.hasPendingFocus()) {
                pager.scheduleRestore()
            }
        }
        focusHelper.bind(recyclerView)
        RecyclerUtils.configure(recyclerView, useDivider)
        recyclerView.setClipToPadding(false)
        // The flag is inverted: clipChildren true turns child clipping off, which lets children
        // draw outside their bounds.
        recyclerView.setClipChildren(!clipChildren)
        recyclerView.setPadding(padding.start, padding.top, padding.end, padding.bottom)
        // A missing or non-grid layout manager is replaced by a new GridLayoutManager. An existing
        // grid is kept and only gets setSpanCount when the count differs.
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
        if (gridLayoutManager == null) {
            recyclerView.context
            recyclerView.setLayoutManager(GridLayoutManager(recyclerView.context, spanCount))
        } else if (gridLayoutManager.spanCount != spanCount) {
            gridLayoutManager.setSpanCount(spanCount)
        }
        // Without a VideoCardAdapter nothing more happens: no list is submitted and no focus work
        // is done.
        val adapter = recyclerView.adapter as? VideoCardAdapter
        if (adapter != null) {
            val dynamicList = adapter
            adapter.updateLayout(null, animate, flag)
            // Equality between currentList and nextItems picks the path. listChanged is just its
            // negation, so it is always true on the submit path.
            val pendingRefresh = dynamicList.currentList == nextItems
            val listChanged = !pendingRefresh
            if (pendingRefresh) {
                // With nothing to submit, only the current vertical scroll offset is reported.
                // pendingScroll.value must hold an (Int) -> Unit, or the cast throws.
                scrollRestorer.updateIfChanged(recyclerView.computeVerticalScrollOffset(), pendingScroll.value as (Int) -> Unit)
            } else {
                // The new list only appends to the current one.
                val shouldRestoreFocusTarget = !dynamicList.currentList.isEmpty() &&
                    nextItems.size > dynamicList.currentList.size &&
                    nextItems.take(dynamicList.currentList.size) == dynamicList.currentList
                val currentFocus = recyclerView.rootView?.findFocus()
                if (currentFocus !== recyclerView && currentFocus != null) {
                    isDescendantOf(currentFocus, recyclerView)
                }
                // Example: current [a, b] with next [a, b, c] is an append and skips this block.
                // Next [a, c], or any list after an empty current list, enters it.
                if (!shouldRestoreFocusTarget) {
                    // While focusHelper has an active request, the pager's pending focus, scroll
                    // and callback state is dropped instead of a new target being computed.
                    if (focusHelper.activeRequest != null) {
                        pager.cancelRestore()
                        pager.pendingFocus = null
                        pager.pendingTarget = null
                        pager.restoring = false
                        // attach gets the view the pager already holds, so its attach step runs
                        // again after the fields above are cleared.
                        pager.attach(pager.attachedView)
                        pager.clearFocusState()
                        pager.clearScrollState()
                        pager.clearCallbacks()
                    } else {
                        // Otherwise the helper is reset and a PendingFocus is computed. This
                        // happens only if focus sits on the pager's recycler view or inside it,
                        // and that view has a VideoCardAdapter.
                        focusHelper.reset()
                        val target = pager.currentRecyclerView()
                        if (target != null) {
                            val targetAdapter = target.adapter as? VideoCardAdapter
                            if (targetAdapter != null) {
                                val currentFocus2 = target.rootView?.findFocus()
                                if (currentFocus2 === target || currentFocus2 != null && isDescendantOf(currentFocus2, target)) {
                                    val focusedPosition = findChildPosition(target, currentFocus2, targetAdapter.itemCount)
                                    // The key of the focused child wins. When the focused view
                                    // maps to no adapter position, pager.focusedKey is used
                                    // instead.
                                    var focusKey = focusedPosition?.let { targetAdapter.getItemKey(it) } ?: pager.focusedKey
                                    // A linear scan of nextItems finds the first GridItem with
                                    // this key and gives its index, or null if the key is absent.
                                    // Each visited element is cast to GridItem, so any other type
                                    // throws.
                                    val keyIndex: Int? = if (focusKey != null) {
                                        val iterator = nextItems.iterator()
                                        var index = 0
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                index = -1
                                                break
                                            }
                                            if ((iterator.next() as GridItem).key == focusKey) {
                                                break
                                            }
                                            index++
                                        }
                                        if (index < 0) null else index
                                    } else {
                                        null
                                    }
                                    // A pending reset discards the remembered key, position, row
                                    // and column and aims at index 0 with no key. firstIndex
                                    // resolves to 0 for an empty list too.
                                    if (pager.resetPending) {
                                        pager.resetPending = false
                                        pager.focusedKey = null
                                        pager.focusedPosition = -1
                                        pager.focusedRow = -1
                                        pager.focusedColumn = -1
                                        pager.clearFocusState()
                                        val firstIndex = if (nextItems.size > 0) 0 else -1
                                        pager.pendingFocus = PendingFocus(if (firstIndex == -1) 0 else firstIndex, null, true)
                                        pager.restoring = true
                                        // If the target itself holds focus, restoreFocus runs and
                                        // restoring stays true whatever it returns. Otherwise
                                        // restoring is cleared when restoreFocus reports false.
                                        if (currentFocus2 === target) {
                                            pager.restoreFocus(target)
                                        } else if (!pager.restoreFocus(target)) {
                                            pager.restoring = false
                                        }
                                    } else {
                                        // An explicit requested position takes priority. Its key
                                        // comes from nextItems at that index, or is null when the
                                        // index is out of range.
                                        val requested = pager.requestedPosition(nextItems.size)
                                        val pendingFocus = if (requested != null) {
                                            val item = nextItems.getOrNull(requested) as GridItem?
                                            PendingFocus(requested, item?.key, false)
                                        } else {
                                            // A key that is missing from nextItems is dropped, so
                                            // the PendingFocus carries no key.
                                            if (focusKey == null || keyIndex == null) {
                                                focusKey = null
                                            }
                                            val size = nextItems.size
                                            // When the pager has no saved position for this target
                                            // and size, pager.focusedPosition is used instead.
                                            val savedPosition = pager.savedPosition(target, nextItems.size) ?: pager.focusedPosition
                                            val firstVisible = findFirstVisiblePosition(target)
                                            // Prefer the key's index, then the focused, saved and first visible positions.
                                            val position = if (size <= 0) {
                                                -1
                                            } else {
                                                // Example: with size 5, no keyIndex and a focused
                                                // position of 7, coerceIn gives 4. An empty list
                                                // yields -1 here.
                                                keyIndex
                                                    ?: focusedPosition?.takeIf { it != -1 }?.coerceIn(0, size - 1)
                                                    ?: savedPosition.takeIf { it != -1 }?.coerceIn(0, size - 1)
                                                    ?: firstVisible.takeIf { it != -1 }?.coerceIn(0, size - 1)
                                                    ?: 0
                                            }
                                            PendingFocus(position, focusKey, false)
                                        }
                                        pager.pendingFocus = pendingFocus
                                        pager.restoring = true
                                        // This follows the same restoring rule as the reset branch
                                        // above.
                                        if (currentFocus2 === target) {
                                            pager.restoreFocus(target)
                                        } else if (!pager.restoreFocus(target)) {
                                            pager.restoring = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // listChanged and shouldRestoreFocusTarget go to the callback together with the
                // view, column, helpers, adapter and the three states it needs.
                dynamicList.submitList(
                    nextItems,
                    ItemSetCallback(
                        recyclerView,
                        column,
                        focusHelper,
                        pager,
                        scrollRestorer,
                        listChanged,
                        shouldRestoreFocusTarget,
                        adapter,
                        pendingScroll,
                        onCommit,
                        onFinish,
                    ),
                )
            }
        }
    }
}
