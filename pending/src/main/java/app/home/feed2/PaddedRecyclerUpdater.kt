/*
 * Applies a focus setting, padding, layout and a new item list to a horizontal recycler. If the
 * list changes while focus sits inside the view, the view takes focus itself before the differ
 * swaps the data.
 */
package app.home.feed2

import app.views.isDescendantOf

class PaddedRecyclerUpdater(
    val enabled: Boolean,
    val padding: RecyclerPaddingPx,
    val position: Int,
    val items: List<HomeFeedItem>
) : (HorizontalKeyRecyclerView) -> Unit {
    override fun invoke(view: HorizontalKeyRecyclerView) {
        view.setFocusEnabled(enabled)
        view.setPadding(padding.start, padding.top, padding.end, padding.bottom)

        // Views without a VideoCardAdapter only get the focus and padding changes.
        val adapter = view.adapter as? VideoCardAdapter ?: return
        val differ = adapter.differ
        adapter.updateLayout(position, compactMode = false, padEdges = true)

        // List equality, not identity, decides this, so an equal list skips both the focus move
        // and the resubmit.
        val sameList = differ.currentList == items
        val currentFocus = view.rootView?.findFocus()
        // 在 [submitList] 替换数据前，若焦点在列表或其子 View 上，先让列表自身请求焦点
        if (!sameList && (currentFocus === view || (currentFocus != null && currentFocus.isDescendantOf(view)))) {
            requestFocusSafely(view)
        }
        if (!sameList) {
            differ.submitList(items, null)
        }
    }
}
