/*
 * Each constructor sets listenerType and fills only the fields its type reads, leaving the rest
 * null. Both overrides return at once for the other type, so their non-null assertions only touch
 * fields that were set. Type 0 reacts to scroll-state changes of one RecyclerView and calls
 * FocusCoordinator's cancelIfStale and finishScroll with the shared refs. Type 1 reacts to scroll
 * movement, reporting offsets and deciding when to load more.
 */
package app.home.feed2

import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import focus.FocusCoordinator

/**
 * Scroll listener used in two ways. Type 0 hands a pending position of one [RecyclerView]
 * back to its [FocusCoordinator] once scrolling stops. Type 1 reports the scroll offset and
 * requests more items when the last visible item comes close to the end of the grid.
 */
class LoadMoreScrollListener : RecyclerView.OnScrollListener {
    /**
     * 0 for focus settling, 1 for load-more; fixed at construction.
     */
    private val listenerType: Int
    private val targetPosition: Int
    /**
     * How many items before the end loading may start; 0 and unused for type 0.
     */
    private val preloadThreshold: Int
    /**
     * Only scroll-state events from this view are acted on.
     */
    private val targetView: RecyclerView?
    private val coordinator: FocusCoordinator?
    private val pendingPosition: kotlin.jvm.internal.Ref.BooleanRef?
    private val pendingTarget: kotlin.jvm.internal.Ref.ObjectRef<RecyclerView.OnScrollListener>?
    private val onSettled: (() -> Unit)?
    private val loadScope: IntChangeTracker?
    private val onScrollOffset: MutableState<(Int) -> Unit>?
    private val hasMore: MutableState<Boolean>?
    private val canLoadMore: MutableState<() -> Boolean>?
    private val onLoadMore: MutableState<() -> Unit>?

    constructor(
        targetPosition: Int,
        recyclerView: RecyclerView,
        coordinator: FocusCoordinator,
        pendingPosition: kotlin.jvm.internal.Ref.BooleanRef,
        pendingTarget: kotlin.jvm.internal.Ref.ObjectRef<RecyclerView.OnScrollListener>,
        onSettled: () -> Unit,
    ) : super() {
        listenerType = 0
        this.targetPosition = targetPosition
        preloadThreshold = 0
        targetView = recyclerView
        this.coordinator = coordinator
        this.pendingPosition = pendingPosition
        this.pendingTarget = pendingTarget
        this.onSettled = onSettled
        loadScope = null
        onScrollOffset = null
        hasMore = null
        canLoadMore = null
        onLoadMore = null
    }

    internal constructor(
        loadScope: IntChangeTracker,
        preloadThreshold: Int,
        onScrollOffset: MutableState<(Int) -> Unit>,
        hasMore: MutableState<Boolean>,
        canLoadMore: MutableState<() -> Boolean>,
        onLoadMore: MutableState<() -> Unit>,
    ) : super() {
        // The focus fields stay null; onScrollStateChanged returns before reading them for this
        // type.
        listenerType = 1
        targetPosition = 0
        this.preloadThreshold = preloadThreshold
        targetView = null
        coordinator = null
        pendingPosition = null
        pendingTarget = null
        onSettled = null
        this.loadScope = loadScope
        this.onScrollOffset = onScrollOffset
        this.hasMore = hasMore
        this.canLoadMore = canLoadMore
        this.onLoadMore = onLoadMore
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (listenerType != 1) return
        // Runs on every scroll event in either direction, before the load checks, with the
        // callback currently held in onScrollOffset.
        loadScope!!.updateIfChanged(recyclerView.computeVerticalScrollOffset(), onScrollOffset!!.value)

        // Only downward movement can trigger loading.
        if (dy <= 0) return
        // Without a GridLayoutManager, or with no items, the load check is skipped.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val total = layoutManager.itemCount
        if (total <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // For example, with 40 items and a threshold of 8, loading starts once lastVisible reaches
        // 32. Each further downward event in that range calls onLoadMore again while hasMore and
        // canLoadMore stay true.
        if (lastVisible >= total - preloadThreshold && hasMore!!.value && canLoadMore!!.value.invoke()) {
            onLoadMore!!.value.invoke()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (listenerType != 0) return
        val target = targetView!!
        // cancelIfStale runs on every state change of the target view, not only when idle.
        // finishScroll follows only when cancelIfStale returns false and scrolling has stopped.
        // Events from other RecyclerViews are ignored.
        if (recyclerView === target &&
            !FocusCoordinator.cancelIfStale(coordinator!!, target, targetPosition, pendingPosition!!, pendingTarget!!) &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            FocusCoordinator.finishScroll(
                targetPosition,
                target,
                coordinator,
                pendingPosition,
                pendingTarget,
                onSettled!!,
            )
        }
    }
}
