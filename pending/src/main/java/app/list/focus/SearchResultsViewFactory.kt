/*
 * Builds the search results recycler from a Context and returns it, ready for SearchResultsUpdater
 * to update later. It registers the new view with the data holder, the focus controller and the
 * navigator, just as the updater does. It then sets up focus handling: the view itself is
 * focusable, children get focus first, and touch mode gets none. It adds a four-column grid, a
 * focus-change listener, a scroll listener fed by the load-more states, and an adapter wired to
 * click, selection and focus callbacks. The first list is submitted before the adapter is attached
 * to the view.
 */
package app.list.focus

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.home.feed2.FocusNavigator4
import focus.FocusCoordinator as GridKeyNavigator
import app.home.feed2.ItemClickHandler
import app.home.feed2.setupTvRecycler
import app.util.media.RecyclerUtils
import com.dalnedex.app.ui.detail.CenteredTabPager
import java.lang.ref.WeakReference

internal class SearchResultsViewFactory(
    private val lifecycleOwner: GridKeyNavigator,
    private val itemClickHandler: androidx.compose.runtime.MutableState<Boolean>,
    private val holder: DataSource,
    private val focusController: SearchFocusController,
    private val expanded: Boolean,
    private val colors: UpSearchColors,
    private val padding: RecyclerPaddingPx,
    private val scrollState: androidx.compose.runtime.MutableState<*>,
    private val loadMoreState: androidx.compose.runtime.MutableState<*>,
    private val hasMoreState: androidx.compose.runtime.MutableState<*>,
    private val clickState: androidx.compose.runtime.MutableState<Any?>,
    private val selectionState: androidx.compose.runtime.MutableState<*>,
    private val restoreState: androidx.compose.runtime.MutableState<*>,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        val context = p1 as Context
        // The recycler receives the navigator and the click-handler state along with the context.
        val recycler = SearchResultsRecyclerView(context, lifecycleOwner, itemClickHandler)
        holder.recyclerView = recycler
        focusController.recyclerRef = WeakReference(recycler)
        lifecycleOwner.attach(recycler)
        // Together with the next line, this lets items draw into the padding area and past their
        // own bounds.
        recycler.clipToPadding = false
        recycler.clipChildren = false
        recycler.overScrollMode = View.OVER_SCROLL_NEVER
        // This declares that the recycler's size does not depend on the adapter's contents.
        recycler.setHasFixedSize(true)
        recycler.setItemViewCacheSize(12)
        // The recycler keeps focus itself only when none of its children takes it.
        recycler.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        recycler.isFocusable = true
        recycler.isFocusableInTouchMode = false
        recycler.defaultFocusHighlightEnabled = false
        // With no animator, list changes appear without item animations.
        recycler.itemAnimator = null
        setupTvRecycler(recycler)
        RecyclerUtils.applyExpanded(recycler, expanded)
        recycler.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        recycler.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        // The column count 4 must agree with FocusNavigator4 below and with the count
        // SearchResultsUpdater enforces.
        recycler.layoutManager = GridLayoutManager(context, 4)
        recycler.setOnFocusChangeListener(FocusNavigator4(4, focusController))
        val listener = LoadMoreScrollListener(scrollState, itemClickHandler, loadMoreState, hasMoreState)
        recycler.i(listener)
        // The clicks and the selection both report through the shared itemClickHandler state.
        val adapterClickListener = ItemClickHandler(itemClickHandler, clickState, 5)
        val selectionHandler =
            CenteredTabPager(lifecycleOwner, focusController, itemClickHandler, selectionState, restoreState)
        val topListenerGuard = AdapterFocusCallback(lifecycleOwner, itemClickHandler)
        val adapter = UpSearchAdapter(colors, adapterClickListener, selectionHandler, topListenerGuard)
        val updateTask =
            ScrollUpdateTask(lifecycleOwner, focusController, recycler, scrollState, itemClickHandler, restoreState, 0)
        // The initial list uses mode 0 of ScrollUpdateTask, while later submissions from
        // SearchResultsUpdater use 1.
        adapter.submitList(items, updateTask)
        recycler.adapter = adapter
        return recycler
    }
}
