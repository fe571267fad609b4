package app.home.feed2

import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.KeyEventCallback
import com.dalnedex.app.R
import com.dalnedex.app.data.model.response.VideoItem

/**
 * A grid of video cards: a RecyclerView with [columns] spans and [VideoCardAdapter] cards. The
 * view is built once; each recomposition hands it the current list, padding and callbacks.
 * Vertical scroll deltas go to [onScrollOffset], and a load-more is asked for when the last
 * visible card is within two rows of the end and [canLoadMore] says more can come. Up from the
 * first row calls [onTopEdge].
 */
@Composable
fun VideoCardGrid(
    videos: List<VideoItem>,
    modifier: Modifier,
    columns: Int,
    contentPadding: PaddingValues,
    recyclerPool: RecyclerView.RecycledViewPool?,
    onScrollOffset: (Int) -> Unit,
    canLoadMore: () -> Boolean,
    onLoadMore: () -> Unit,
    onItemFocused: (VideoItem, Int) -> Unit,
    onTopEdge: (() -> Unit)?,
    onVideoLongClick: ((VideoItem, Int) -> Unit)?,
    onVideoClick: (VideoItem, Int) -> Unit,
    focusController: FocusController? = LocalSectionGrid.current,
    // A history list: its cards show the watched time (已看) in place of the counts.
    history: Boolean = false
) {
    // A retained tab that is not the current one keeps its list but neither draws it nor lets it
    // take focus (setFocusEnabled).
    val active = LocalTabActive.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val paddingStart = with(density) { contentPadding.calculateStartPadding(layoutDirection).roundToPx() }
    val paddingTop = with(density) { contentPadding.calculateTopPadding().roundToPx() }
    val paddingEnd = with(density) { contentPadding.calculateEndPadding(layoutDirection).roundToPx() }
    val paddingBottom = with(density) { contentPadding.calculateBottomPadding().roundToPx() }
    val builder = remember { VideoCardBuilder() }
    val prefetcher = remember { RecyclerPrefetcher() }
    // Rebuilt only when the list changes; a rebuild keeps the keys it issued before, so the diff
    // sees unchanged cards as the same items.
    val cards = remember(videos) { builder.buildCardsDeduped(videos) }
    val onScrollOffsetState = rememberUpdatedState(onScrollOffset)
    val canLoadMoreState = rememberUpdatedState(canLoadMore)
    val onLoadMoreState = rememberUpdatedState(onLoadMore)
    val onItemFocusedState = rememberUpdatedState(onItemFocused)
    val onTopEdgeState = rememberUpdatedState(onTopEdge)
    val onVideoLongClickState = rememberUpdatedState(onVideoLongClick)
    val onVideoClickState = rememberUpdatedState(onVideoClick)
    AndroidView(
        factory = { context ->
            val recyclerView = RecyclerView(ContextThemeWrapper(context, R.style.Theme_DALNEDEX))
            // Cards scroll through the padding instead of being cut at its edge; children get
            // focus before the list itself.
            recyclerView.clipToPadding = false
            recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            recyclerView.itemAnimator = null
            focusController?.recyclerView = recyclerView
            if (recyclerPool != null) recyclerView.setRecycledViewPool(recyclerPool)
            recyclerView.layoutManager = GridLayoutManager(context, columns.coerceAtLeast(1))
            // Positions are looked up when the callback runs, so they follow list updates.
            fun positionOf(card: HomeRecommendVideoCardItem): Int =
                (recyclerView.adapter as VideoCardAdapter).indexOfKey(card.key)
            val longClickTarget = mutableStateOf<Any?>({ video: Any?, key: String ->
                val adapter = recyclerView.adapter as VideoCardAdapter
                onVideoLongClickState.value?.invoke(video as VideoItem, adapter.indexOfKey(key))
            })
            recyclerView.adapter = VideoCardAdapter(
                darkMode = history,
                onItemClick = { card ->
                    focusController?.restoredKey = null
                    onVideoClickState.value(card.video, positionOf(card))
                },
                onItemFocused = { card, hasFocus ->
                    if (hasFocus) {
                        focusController?.focusedPosition = positionOf(card)
                        focusController?.focusedKey = videoItemKey(card.video, positionOf(card))
                        onItemFocusedState.value(card.video, positionOf(card))
                    }
                },
                // MENU on a card (CardKeyHandler's fallback) opens the card menu. The MENU
                // handler (ItemClickHandler kind 1 in pending FeedGridViewFactory) hands the card to
                // an item-menu state no file holds; the long press's menu stands in for it.
                onItemMenu = object : FeedCallbackBase() {
                    override fun invoke(p1: Any?): Any? {
                        val card = p1 as HomeRecommendVideoCardItem
                        return onVideoLongClickState.value?.invoke(card.video, positionOf(card))
                    }
                },
                onItemLongClick = ItemClickHandler(mutableStateOf(true), longClickTarget, 0),
                // Up from the first row leaves the grid through onTopEdge; other keys go on to the
                // card.
                onItemKey = KeyEventCallback { _, _, position, keyCode, event ->
                    val onTop = onTopEdgeState.value
                    val manager = recyclerView.layoutManager as GridLayoutManager
                    // Down warms the image cache with the two rows after the card's row, as the
                    // grid does (FocusCoordinator's preloadRowsAhead).
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                        prefetcher.schedulePrefetch(recyclerView, position, manager.spanCount, 2)
                    }
                    if (onTop != null && keyCode == KeyEvent.KEYCODE_DPAD_UP && position in 0 until manager.spanCount) {
                        if (event.action == KeyEvent.ACTION_DOWN) onTop()
                        true
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position / manager.spanCount >= (manager.itemCount - 1) / manager.spanCount) {
                        // Down from the last row is consumed, so the focus never leaves the list
                        // downward (FocusCoordinator's bottom edge).
                        true
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == manager.itemCount - 1) {
                        // Right past the last card is consumed too, keeping the focus in the list.
                        true
                    } else {
                        false
                    }
                }
            )
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    if (dy != 0) onScrollOffsetState.value(dy)
                    val manager = view.layoutManager as? GridLayoutManager ?: return
                    val count = view.adapter?.itemCount ?: 0
                    val lastVisible = manager.findLastVisibleItemPosition()
                    if (count > 0 && lastVisible >= count - 2 * manager.spanCount && canLoadMoreState.value()) {
                        onLoadMoreState.value()
                    }
                }
            })
            recyclerView
        },
        modifier = modifier,
        update = { recyclerView ->
            recyclerView.setFocusEnabled(active)
            recyclerView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
            (recyclerView.layoutManager as GridLayoutManager).spanCount = columns.coerceAtLeast(1)
            (recyclerView.adapter as VideoCardAdapter).submitList(cards) {
                // A focused card that left the list (不感兴趣) hands the focus to the card now
                // standing in its place before the layout takes its view away.
                val key = focusController?.focusedKey
                if (key != null && recyclerView.hasFocus() && cards.indices.none { videoItemKey(cards[it].video, it) == key }) {
                    focusController.restoreFocus(key)
                }
            }
        }
    )
}
