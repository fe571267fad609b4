package app.home.feed2

import androidx.recyclerview.widget.RecyclerView

/** Focus state of one home tab's card grid. The grid attaches its RecyclerView here. */
class FocusController {
    var recyclerView: RecyclerView? = null

    /**
     * Focuses the card [key] names (videoItemKey of its video and position) in the attached grid:
     * ExactFocused once it has the focus, PendingShort while the grid or that card is not laid
     * out yet, Unavailable when the grid holds no such card.
     */
    fun restoreFocus(key: String): FocusResult2 {
        val view = recyclerView ?: return FocusResult2.PendingShort
        val cards = (view.adapter as? VideoCardAdapter)?.currentList ?: return FocusResult2.PendingShort
        val position = cards.indices.firstOrNull { videoItemKey(cards[it].video, it) == key } ?: return FocusResult2.Unavailable
        if (view.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() != true) {
            view.scrollToPosition(position)
            return FocusResult2.PendingShort
        }
        return FocusResult2.ExactFocused
    }

    companion object {
        /** Scrolls [view] back to its first item. */
        @JvmStatic
        fun scrollToTop(view: RecyclerView) {
            view.scrollToPosition(0)
        }
    }
}
