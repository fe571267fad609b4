/*
 * Re-applies the current settings to an existing search results recycler and hands it a new list
 * when one is given; the argument is cast to SearchResultsRecyclerView. It first registers the
 * recycler again with the data holder, the focus controller (as a weak reference) and the
 * navigator. It then restores the expanded state, the transparent background, the padding and a
 * four-column grid. If the adapter's colors changed, it recomputes the selected flag of the
 * visible rows. If the list changed, it may pin focus on the recycler and then submits the list
 * with a ScrollUpdateTask as the commit callback.
 */
package app.list.focus

import androidx.recyclerview.widget.GridLayoutManager
import focus.FocusCoordinator as GridKeyNavigator
import app.home.feed2.holdFocusOnRecycler
import app.util.media.AppUtils
import app.util.media.RecyclerUtils
import java.lang.ref.WeakReference

internal class SearchResultsUpdater(
    private val holder: DataSource,
    private val focusController: SearchFocusController,
    private val lifecycleOwner: GridKeyNavigator,
    private val expanded: Boolean,
    private val headerState: UpSearchColors,
    private val padding: RecyclerPaddingPx,
    private val items: List<Any?>,
    private val scrollState: androidx.compose.runtime.MutableState<*>,
    private val itemClickHandler: androidx.compose.runtime.MutableState<*>,
    private val restoreState: androidx.compose.runtime.MutableState<*>,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Unit {
        // The cast throws ClassCastException for any other argument type.
        val recycler = p1 as SearchResultsRecyclerView
        holder.recyclerView = recycler
        focusController.recyclerRef = WeakReference(recycler)
        lifecycleOwner.attach(recycler)
        RecyclerUtils.applyExpanded(recycler, expanded)
        recycler.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        recycler.setPadding(padding.left, padding.top, padding.right, padding.bottom)

        (recycler.layoutManager as? GridLayoutManager)
            .let { layoutManager ->
                if (layoutManager == null) {
                    // A missing manager, or one that is not a GridLayoutManager, is replaced by a
                    // fresh four-column grid.
                    recycler.layoutManager = GridLayoutManager(recycler.context, 4)
                } else if (layoutManager.spanCount != 4) {
                    // Four columns must match the count the factory uses and the one passed to
                    // FocusNavigator4.
                    layoutManager.spanCount = 4
                }
            }
        (recycler.adapter as? UpSearchAdapter)?.let { adapter ->
            if (adapter.colors != headerState) {
                adapter.colors = headerState
                // Only attached children are refreshed. A row is selected when its item's key
                // equals adapter.selectedKey. A row with no bound item compares null, so it counts
                // as selected only when selectedKey is also null.
                for (i in 0 until recycler.childCount) {
                    val viewHolder = recycler.getChildViewHolder(recycler.getChildAt(i)) as? SearchUpViewHolder
                    if (viewHolder != null) {
                        val item = viewHolder.boundItem()
                        viewHolder.updateSelected(item?.let { UiState.keyOf(it) } == adapter.selectedKey)
                    }
                }
            }
            // Lists are compared with equals, so an equal list causes no submission and no
            // callback.
            if (adapter.currentList != items) {
                // Focus is pinned only when the navigator has no pending target of its own.
                if (lifecycleOwner.pendingTarget == null) {
                    focusController.getRecycler()
                        ?.let { view ->
                            val rootView = view.rootView
                            val focused = rootView
                                ?.findFocus()
                            // Keep focus inside the list while its items are replaced.
                            if (focused == view || (focused != null && AppUtils.isDescendant(focused, view))) {
                                // The pending position indexes the list being replaced, so it is
                                // dropped before the new list lands.
                                focusController.pendingFocusPosition = null
                                holdFocusOnRecycler(view)
                            }
                        }
                }
                // The last argument is 1 here and 0 in SearchResultsViewFactory.
                adapter.submitList(
                    items,
                    ScrollUpdateTask(lifecycleOwner, focusController, recycler, scrollState, itemClickHandler, restoreState, 1),
                )
            }
        }
    }
}
