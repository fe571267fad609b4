/*
 * Hosts a RecyclerView video grid and a horizontal video strip inside Compose through AndroidView,
 * plus helpers for scrolling, recycler setup and pixel padding. VideoGrid turns the video list
 * into items through a remembered ItemListCache and hands everything to VideoGridContent. That
 * composable wraps each callback and setting in rememberUpdatedState, so the view factory and the
 * listeners it builds can read the latest values without the view being rebuilt. Effects attach
 * the GridController and bind its focus callback, keyed so each old binding is disposed before a
 * new one is made. A SideEffect pushes state to the controller after each composition, and a
 * LaunchedEffect restores focus when the request key changes.
 */
package app.home.feed2

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tabs.FeedTab

/**
 * Holds only the four D-pad direction codes, so handleDpadKey ignores center, back and every other
 * key.
 */
val dpadKeyCodes: Set<Int> = setOf(
    KeyEvent.KEYCODE_DPAD_UP,
    KeyEvent.KEYCODE_DPAD_DOWN,
    KeyEvent.KEYCODE_DPAD_LEFT,
    KeyEvent.KEYCODE_DPAD_RIGHT
)

@Composable
fun VideoGrid(
    videos: List<Any>,
    modifier: Modifier,
    columns: Int,
    contentPadding: PaddingValues,
    controller: GridController,
    focusCallback: FocusCallback? = null,
    currentTab: FeedTab? = null,
    controlsMode: Region2 = Region2.Grid,
    focusRequestKey: Any? = null,
    restoreFocus: Boolean = true,
    initialFocusIndex: Int = -1,
    compact: Boolean,
    viewPool: RecyclerView.RecycledViewPool? = null,
    onItemFocused: (Int) -> Unit = {},
    loading: Boolean = false,
    animateFocus: Boolean = true,
    onScrollStateChanged: ((Int) -> Unit)? = null,
    prefetchThreshold: Int = 8,
    onLoadMore: () -> Unit = {},
    onReachTop: () -> Unit = {},
    onFocusExitUp: (() -> Unit)? = null,
    onVideoLongClick: (Any, Int) -> Unit = { _, _ -> },
    onVideoFocused: (Any) -> Unit = {},
    wrapFocus: Boolean = true,
    onBack: () -> Unit,
    onFocusExitLeft: (() -> Unit)? = null,
    onFocusExitRight: (() -> Unit)? = null,
    onChannelClick: ((Any, Int) -> Unit)? = null,
    onVideoClick: (Any, Int) -> Unit,
) {
    // The cache lives as long as this composition, so each new video list passes through the same
    // instance.
    val cache = remember { ItemListCache() }
    // Recomputed only when videos or focusRequestKey change by equality; items is the value
    // returned by whichever branch runs.
    val items = remember(videos, focusRequestKey) {
        if (focusRequestKey != null) {
            // A focus request rebuilds the item list from scratch.
            cache.keys.clear()
            cache.items.clear()
            // Appends at position 0 into the cache that was just emptied, so the rebuilt list
            // holds only the current videos.
            cache.append(0, videos)
        } else {
            cache.update(videos)
        }
    }
    // Arguments are positional and must follow VideoGridContent's parameter order. Several
    // neighbours share a type, such as the Boolean flags, so a swap would still compile.
    VideoGridContent(
        items, modifier, columns, contentPadding, controller, focusCallback, currentTab, controlsMode,
        focusRequestKey, restoreFocus, initialFocusIndex, compact, viewPool, onItemFocused, loading,
        animateFocus, onScrollStateChanged, prefetchThreshold, onLoadMore, onReachTop, onFocusExitUp,
        onVideoLongClick, onVideoFocused, wrapFocus, onBack, onFocusExitLeft, onFocusExitRight,
        onChannelClick, onVideoClick
    )
}

@Composable
fun VideoGridContent(
    items: List<Any>,
    modifier: Modifier,
    columns: Int,
    contentPadding: PaddingValues,
    controller: GridController,
    focusCallback: FocusCallback?,
    currentTab: FeedTab?,
    controlsMode: Region2 = Region2.Grid,
    focusRequestKey: Any? = null,
    restoreFocus: Boolean = true,
    initialFocusIndex: Int,
    compact: Boolean,
    viewPool: RecyclerView.RecycledViewPool?,
    onItemFocused: (Int) -> Unit,
    loading: Boolean = false,
    animateFocus: Boolean = true,
    onScrollStateChanged: ((Int) -> Unit)? = null,
    prefetchThreshold: Int = 8,
    onLoadMore: () -> Unit,
    onReachTop: () -> Unit,
    onFocusExitUp: (() -> Unit)?,
    onVideoLongClick: (Any, Int) -> Unit,
    onVideoFocused: (Any) -> Unit,
    wrapFocus: Boolean = true,
    onBack: () -> Unit,
    onFocusExitLeft: (() -> Unit)?,
    onFocusExitRight: (() -> Unit)? = null,
    onChannelClick: ((Any, Int) -> Unit)?,
    onVideoClick: (Any, Int) -> Unit,
) {
    // Padding is resolved to whole pixels with the current density and layout direction on every
    // composition.
    val contentPaddingPx = rememberContentPadding(contentPadding)
    val tvMode = LocalTabActive.current
    // Each state holder always returns the newest lambda or value. The factory and listeners are
    // created once and read .value when they fire, so they never call a stale callback.
    val onLoadMoreState = rememberUpdatedState(onLoadMore)
    val onReachTopState = rememberUpdatedState(onReachTop)
    val onFocusExitUpState = rememberUpdatedState(onFocusExitUp)
    val onVideoLongClickState = rememberUpdatedState(onVideoLongClick)
    val onVideoFocusedState = rememberUpdatedState(onVideoFocused)
    val wrapFocusState = rememberUpdatedState(wrapFocus)
    val onBackState = rememberUpdatedState(onBack)
    val onFocusExitLeftState = rememberUpdatedState(onFocusExitLeft)
    val onFocusExitRightState = rememberUpdatedState(onFocusExitRight)
    // State of a callback that is always absent here.
    val absentCallbackState = rememberUpdatedState<Any?>(null)
    val onChannelClickState = rememberUpdatedState(onChannelClick)
    val onScrollStateChangedState = rememberUpdatedState(onScrollStateChanged)
    val onItemFocusedState = rememberUpdatedState(onItemFocused)
    // One PendingScroll is shared by the focus-restore effect, the view factory and the updater.
    val pendingScroll = remember { PendingScroll() }
    val onVideoClickState = rememberUpdatedState(onVideoClick)
    val focusCallbackState = rememberUpdatedState(focusCallback)
    val currentTabState = rememberUpdatedState(currentTab)
    val controlsModeState = rememberUpdatedState(controlsMode)
    val columnsState = rememberUpdatedState(columns)
    val tvModeState = rememberUpdatedState(tvMode)
    // These remembered holders are shared by the controller attach, GridStateSync and the view
    // factory, so every part sees the same recycler reference, focus tracker and selection.
    val recyclerRef = remember { RecyclerRef() }
    val focusTracker = remember { FocusTracker() }
    val itemState = remember { GridItemState() }
    val selection = remember { SelectionState() }
    // Passed to pendingScroll.restore as observable state.
    val attached = remember { mutableStateOf(false) }

    // SideEffect runs after every successful composition, so GridStateSync receives the current
    // holders and controller each time.
    SideEffect(
        GridStateSync(
            recyclerRef, tvModeState, wrapFocusState, onBackState, onFocusExitRightState, onLoadMoreState,
            onReachTopState, focusTracker, controller, onFocusExitUpState, onFocusExitLeftState, selection
        )
    )
    // If recyclerRef, controller or viewPool changes, onDispose detaches the old binding before
    // the new attach runs.
    DisposableEffect(recyclerRef, controller, viewPool) {
        controller.attach(recyclerRef, focusTracker, selection, viewPool)
        onDispose { controller.detach(recyclerRef) }
    }
    // Disposal binds a null callback, so the previous focus callback is dropped before a new one
    // is bound or the grid leaves composition.
    DisposableEffect(focusCallback, currentTab, controlsMode, controller, tvMode) {
        controller.bindFocusCallback(focusCallback, currentTab, controlsMode, tvMode, recyclerRef)
        onDispose { controller.bindFocusCallback(null, currentTab, controlsMode, tvMode, recyclerRef) }
    }
    // Runs in a coroutine that is cancelled and restarted whenever focusRequestKey or restoreFocus
    // changes.
    LaunchedEffect(focusRequestKey, restoreFocus) {
        pendingScroll.restore(focusRequestKey, restoreFocus, controller, attached)
    }

    // The factory captures plain values once at creation and reads the state holders later. The
    // updater gets fresh values on each recomposition. focusGroup makes the hosted view a single
    // focus group for Compose.
    AndroidView(
        factory = GridViewFactory(
            controller, recyclerRef, tvModeState, currentTabState, focusCallbackState, wrapFocusState,
            selection, tvMode, viewPool, compact, contentPaddingPx, columns, loading, animateFocus,
            onChannelClick, pendingScroll, prefetchThreshold, onItemFocusedState, onLoadMoreState,
            onReachTopState, onVideoClickState, itemState, focusTracker, columnsState, controlsModeState,
            onVideoFocusedState, onVideoLongClickState, absentCallbackState, onChannelClickState,
            onFocusExitLeftState, onScrollStateChangedState, items, initialFocusIndex
        ),
        modifier = modifier.focusGroup(),
        update = GridViewUpdater(
            selection, controller, recyclerRef, tvMode, compact, contentPaddingPx, columns, loading,
            animateFocus, items, pendingScroll, onItemFocusedState, initialFocusIndex, tvModeState,
            focusCallbackState
        ),
    )
}

// A D-pad press drops a focus restore that was saved for the current tab.
fun handleDpadKey(
    enabled: State<Boolean>,
    currentTab: State<FeedTab?>,
    focusCallback: State<FocusCallback?>,
    keyCode: Int,
    event: KeyEvent
) {
    // Passes only key-down events for the four directions while enabled; repeated key-downs from a
    // held key pass too.
    if (enabled.value && event.action == KeyEvent.ACTION_DOWN && keyCode in dpadKeyCodes) {
        // Returns with nothing changed when there is no current tab or no callback.
        val tab = currentTab.value ?: return
        val callback = focusCallback.value ?: return
        // Only a TabFocusKey that names the current tab is cleared. A key of another type, or for
        // another tab, stays in place.
        val restoreKey = callback.focusRestoreKey as? TabFocusKey
        if (restoreKey != null && restoreKey.tab == tab) {
            // Clears both the key and the saved video before notifying the optional listener.
            callback.focusRestoreKey = null
            callback.savedVideo = null
            callback.onFocusRestoreCleared?.invoke()
        }
    }
}

@Composable
fun VideoStrip(
    videos: List<Any>,
    itemSpacing: Dp,
    modifier: Modifier,
    contentPadding: PaddingValues,
    itemSize: Dp,
    onItemFocused: (Int) -> Unit,
    onScrollStateChanged: (Int) -> Unit,
    onVideoLongClick: (Any, Int) -> Unit,
    onVideoClick: (Any, Int) -> Unit,
) {
    // Uses the same cache pattern as VideoGrid, but with no focus key there is never a full
    // rebuild.
    val cache = remember { ItemListCache() }
    val items = remember(videos) { cache.update(videos) }
    val contentPaddingPx = rememberContentPadding(contentPadding)
    val tvMode = LocalTabActive.current
    // Spacing is rounded to whole pixels at the current density.
    val spacingPx = with(LocalDensity.current) { itemSpacing.roundToPx() }
    val onItemFocusedState = rememberUpdatedState(onItemFocused)
    val onScrollStateChangedState = rememberUpdatedState(onScrollStateChanged)
    val onVideoLongClickState = rememberUpdatedState(onVideoLongClick)
    val onVideoClickState = rememberUpdatedState(onVideoClick)
    // The item count and size are exposed as state so factory-built code reads the current values.
    val itemCountState = rememberUpdatedState(items.size)
    val itemSizeState = rememberUpdatedState(itemSize)
    val tvModeState = rememberUpdatedState(tvMode)
    AndroidView(
        factory = StripViewFactory(
            tvModeState, onScrollStateChangedState, itemSizeState, itemCountState, tvMode, contentPaddingPx,
            spacingPx, onItemFocusedState, onVideoClickState, onVideoLongClickState, items
        ),
        modifier = modifier.focusGroup(),
        update = StripViewUpdater(tvMode, contentPaddingPx, spacingPx, items),
    )
}

/**
 * Clamps the requested position to the adapter's range. With 10 items, 25 becomes 9 and -3 becomes
 * 0. Only -1 or an empty or missing adapter leaves the scroll unchanged.
 */
fun scrollToItem(view: RecyclerView, position: Int) {
    val count = view.adapter?.itemCount ?: 0
    val target = if (position != -1 && count > 0) position.coerceIn(0, count - 1) else -1
    if (target == -1) {
        return
    }
    val manager = view.layoutManager as? GridLayoutManager
    if (manager != null) {
        // Places the target row one top-padding below the top edge, so it is not hidden under the
        // padding that clipToPadding=false leaves scrollable.
        manager.scrollToPositionWithOffset(target, view.paddingTop)
        return
    }
    // Other layout managers only scroll until the item is in view, with no offset.
    view.scrollToPosition(target)
}

fun setupRecyclerView(recyclerView: RecyclerView) {
    recyclerView.apply {
        // With both clips off, items scroll into the padding area and children may draw beyond
        // their own bounds.
        clipToPadding = false
        clipChildren = false
        overScrollMode = View.OVER_SCROLL_NEVER
        setHasFixedSize(true)
        // Keeps 12 off-screen item views ready for reuse, instead of the default cache size.
        setItemViewCacheSize(12)
        // Children get focus first, and the RecyclerView takes focus itself only when no child
        // can.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        isFocusable = true
        // The recycler stays focusable for D-pad focus but does not take focus from touch.
        isFocusableInTouchMode = false
        setDefaultFocusHighlightEnabled(false)
        // A null item animator turns off change animations.
        itemAnimator = null
        FocusKey.enableScope2Focus(this)
    }
}

/**
 * Despite its name, nothing is remembered: padding is recomputed on each call. For example, 16.dp
 * at density 2 gives 32 px, and in a right-to-left layout start is measured from the right edge.
 */
@Composable
fun rememberContentPadding(padding: PaddingValues): FeedContentPadding {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val start = with(density) { padding.calculateStartPadding(layoutDirection).roundToPx() }
    val top = with(density) { padding.calculateTopPadding().roundToPx() }
    val end = with(density) { padding.calculateEndPadding(layoutDirection).roundToPx() }
    val bottom = with(density) { padding.calculateBottomPadding().roundToPx() }
    return FeedContentPadding(start, top, end, bottom)
}
