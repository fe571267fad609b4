package app.list.focus

import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.feed2.FocusNavigator
import com.dalnedex.app.R
import com.dalnedex.app.data.model.response.SearchUpItem

/**
 * The UP users found by a search: a RecyclerView of [UpSearchAdapter] cards in four columns. The
 * view is built once; each recomposition hands it the current list and padding. Vertical scroll
 * deltas go to [onScrollOffset], and a load-more is asked for when the last visible card is within
 * two rows of the end and [canLoadMore] says more can come. Up from the first row asks
 * [onTopEdge], which says whether it took focus.
 */
@Composable
fun UpSearchResultList(
    items: List<SearchUpItem>,
    modifier: Modifier,
    contentPadding: PaddingValues,
    focusCoordinator: FocusNavigator,
    onScrollOffset: (Int) -> Unit,
    canLoadMore: () -> Boolean,
    onLoadMore: () -> Unit,
    onTopEdge: (() -> Boolean)?,
    onUpClick: (SearchUpItem) -> Unit,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val padding = with(density) {
        RecyclerPaddingPx(
            contentPadding.calculateStartPadding(layoutDirection).roundToPx(),
            contentPadding.calculateTopPadding().roundToPx(),
            contentPadding.calculateEndPadding(layoutDirection).roundToPx(),
            contentPadding.calculateBottomPadding().roundToPx()
        )
    }
    val onScrollOffsetState = rememberUpdatedState(onScrollOffset)
    val canLoadMoreState = rememberUpdatedState(canLoadMore)
    val onLoadMoreState = rememberUpdatedState(onLoadMore)
    val onTopEdgeState = rememberUpdatedState(onTopEdge)
    val onUpClickState = rememberUpdatedState(onUpClick)
    AndroidView(
        factory = { context ->
            val recyclerView = RecyclerView(ContextThemeWrapper(context, R.style.Theme_DALNEDEX))
            recyclerView.clipToPadding = false
            recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.adapter = UpSearchAdapter(
                DefaultUpSearchColors,
                { item -> onUpClickState.value(item) },
                // A focused card's row tells the tab bar whether to show, as the video grid's do.
                { _, position -> focusCoordinator.onContentRowFocused(position / 4 + 1) },
                { _: View, _: SearchUpItem, position: Int, keyCode: Int, event: KeyEvent ->
                    val onTop = onTopEdgeState.value
                    if (onTop != null && keyCode == KeyEvent.KEYCODE_DPAD_UP && position in 0 until 4) {
                        event.action == KeyEvent.ACTION_DOWN && onTop()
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
            recyclerView.setPadding(padding.start, padding.top, padding.end, padding.bottom)
            (recyclerView.adapter as UpSearchAdapter).submitList(items)
        }
    )
}
