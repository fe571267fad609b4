/*
 * Builds the feed's grid RecyclerView from a Context and connects it to shared focus objects and
 * Compose state. The new view is first published through surfaceHolder and focusController, then
 * attached to focusCoordinator. Next it is configured with theme, pool, padding and span count. It
 * then gets listeners and click, key, menu and visibility handlers, all built on the passed
 * MutableState objects. Last, it gets an adapter that holds items. The same focusedKeyState,
 * focusRequestState and scrollTargetState instances go to the view, several handlers and
 * ScrollSyncRunnable.
 */
package app.home.feed2

import android.content.Context
import android.os.SystemClock
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.shared.ItemActionsHolder
import focus.FocusCoordinator

class FeedGridViewFactory(
    val focusController: FocusController,
    val focusCoordinator: FocusCoordinator,
    val focusedKeyState: MutableState<Any?>,
    val focusRequestState: MutableState<Any?>,
    val scrollTargetState: MutableState<Any?>,
    val recyclerRefState: MutableState<Any?>,
    val surfaceHolder: ViewHolderRef,
    val autoAdjust: Boolean,
    val recycledViewPool: RecyclerView.RecycledViewPool?,
    val needClip: Boolean,
    val padding: RecyclerPaddingPx,
    val spanCount: Int,
    val showLoading: Boolean,
    val showEmpty: Boolean,
    val onItemMenu: Function2<*, *, *>?,
    val focusRegion: IntChangeTracker,
    val itemSpacing: Int,
    val regionExitState: MutableState<Any?>,
    val upKeyState: MutableState<Any?>,
    val downKeyState: MutableState<Any?>,
    val itemClickState: MutableState<Any?>,
    val videoActions: VideoCardActions,
    val contextMenu: ContextMenuController,
    val videoClickState: MutableState<Any?>,
    val videoLongClickState: MutableState<Any?>,
    val videoFocusState: MutableState<Any?>,
    val videoMenuState: MutableState<Any?>,
    videoKeyState: MutableState<Any?>,
    val itemMenuState: MutableState<Any?>,
    val visibilityCheckState: MutableState<Any?>,
    val itemActionsState: MutableState<Any?>,
    val items: List<*>,
    val restorePosition: Int,
) : Function1<Context, View> {

    override fun invoke(p1: Context): View {
        // The wrapper applies Theme_DALNEDEX to this view tree whatever the caller's context theme
        // is.
        val themedContext =
            ContextThemeWrapper(p1, com.dalnedex.app.R.style.Theme_DALNEDEX)
        val recyclerView = TodayWatchRecyclerView(
            themedContext,
            focusController,
            focusCoordinator,
            focusedKeyState,
            focusRequestState,
            scrollTargetState,
            recyclerRefState,
        )
        // VideoClickHandler and ScrollSyncRunnable receive this same surfaceHolder after it
        // already refers to the new view.
        surfaceHolder.holder = recyclerView
        // Focus restore is prepared only when the controller gets a different view instance;
        // handing it the same view again leaves its state untouched.
        if (focusController.recyclerView !== recyclerView) {
            focusController.recyclerView = recyclerView
            focusController.prepareFocusRestore()
            // While uptime is at or before suppressUntil, the reset is held off even if focus is
            // not allowed. For example, suppressUntil 5000 and uptime 4000 skip the reset.
            if (SystemClock.uptimeMillis() > focusController.suppressUntil && !focusController.isFocusAllowed()) {
                focusController.reset()
            }
        }
        focusCoordinator.attach(recyclerView)
        setupRecyclerView(recyclerView)
        RecyclerUtils.configure(recyclerView, autoAdjust)
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool)
        }
        // Items may draw into the padding area set below, so content scrolls under the padding
        // instead of being cut at its edge.
        recyclerView.setClipToPadding(false)
        recyclerView.setClipChildren(!needClip)
        recyclerView.setPadding(
            padding.start,
            padding.top,
            padding.end,
            padding.bottom
        )
        // Each row holds spanCount cells, and GridLayoutManager rejects a spanCount below 1.
        recyclerView.setLayoutManager(GridLayoutManager(themedContext, spanCount))
        recyclerView.setOnFocusChangeListener(GridFocusChangeListener(1, focusController))
        // The scroll listener shares focusRegion and focusedKeyState with ScrollSyncRunnable
        // below.
        recyclerView.addOnScrollListener(
            LoadMoreScrollListener(
                focusRegion,
                itemSpacing,
                regionExitState,
                focusedKeyState,
                upKeyState,
                downKeyState,
            )
        )
        val itemClickHandler = ItemClickHandler(
            focusedKeyState,
            itemClickState,
            0,
        )
        val videoClickHandler = VideoClickHandler(
            focusCoordinator,
            focusController,
            surfaceHolder,
            videoActions,
            focusedKeyState,
            contextMenu,
            videoClickState,
            focusRequestState,
            scrollTargetState,
            videoLongClickState,
            videoFocusState,
            videoMenuState,
        )
        // onItemMenu only decides whether a menu handler exists. The handler itself is built on
        // itemMenuState, and a null onItemMenu passes null to the adapter.
        val selectionSource = if (onItemMenu != null) {
            ItemClickHandler(
                focusedKeyState,
                itemMenuState,
                1,
            )
        } else {
            null
        }
        val keyEventHandler = KeyEventHandler(
            focusController,
            focusCoordinator,
            focusedKeyState,
            focusRequestState,
            scrollTargetState,
        )
        // visibilityCheckState is read once, when the view is built, so a value set later adds no
        // check to this adapter.
        val feedVisibilityCheck = if (visibilityCheckState.value != null) {
            FeedVisibilityCheck(
                focusedKeyState,
                visibilityCheckState,
                0,
            )
        } else {
            null
        }
        val listener = ItemActionsHolder(
            itemActionsState,
            15,
        )
        val adapter = VideoCardAdapter(
            showLoading,
            showEmpty,
            null,
            itemClickHandler,
            videoClickHandler,
            null,
            selectionSource,
            keyEventHandler,
            feedVisibilityCheck,
            listener,
            4,
        )
        val scrollSync = ScrollSyncRunnable(
            recyclerView,
            restorePosition,
            focusCoordinator,
            focusController,
            focusRegion,
            adapter,
            surfaceHolder,
            autoAdjust,
            focusedKeyState,
            scrollTargetState,
        )
        // The cast is unchecked, so items must already hold only HomeRecommendVideoCardItem; a
        // wrong element fails later, where it is used, not here. The list is submitted before the
        // adapter is attached to the view.
        adapter.submitList(items as List<HomeRecommendVideoCardItem>, scrollSync)
        recyclerView.setAdapter(adapter)
        return recyclerView
    }
}
