package app.list.focus

import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.feed2.FocusNavigator
import app.home.feed2.LocalTabActive
import app.home.feed2.setFocusEnabled
import com.dalnedex.app.R
import com.dalnedex.app.data.model.response.SearchUpItem

/**
 * The UP users found by a search: a RecyclerView of [UpSearchAdapter] cards in four columns. The
 * view is built once; each recomposition hands it the current list and padding. The scroll offset
 * goes to [onScrollOffset], and a load-more is asked for when a downward scroll brings the last
 * visible card within two rows of the end and [canLoadMore] says more can come. Up from the first row asks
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
    // A retained tab that is not the current one keeps its list but neither draws it nor lets it
    // take focus (setFocusEnabled), as the video grid does.
    val active = LocalTabActive.current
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
    // rememberUpdatedState keeps a MutableState, which the scroll listener takes.
    val onScrollOffsetState = rememberUpdatedState(onScrollOffset) as MutableState<*>
    val canLoadMoreState = rememberUpdatedState(canLoadMore) as MutableState<*>
    val onLoadMoreState = rememberUpdatedState(onLoadMore) as MutableState<*>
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
            // The call gives no has-more flag of its own; canLoadMore alone decides.
            recyclerView.addOnScrollListener(
                LoadMoreScrollListener(onScrollOffsetState, mutableStateOf(true), canLoadMoreState, onLoadMoreState)
            )
            recyclerView
        },
        modifier = modifier,
        update = { recyclerView ->
            recyclerView.setFocusEnabled(active)
            recyclerView.setPadding(padding.start, padding.top, padding.end, padding.bottom)
            (recyclerView.adapter as UpSearchAdapter).submitList(items)
        }
    )
}
