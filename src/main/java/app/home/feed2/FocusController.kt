package app.home.feed2

import androidx.recyclerview.widget.RecyclerView

/** Focus state of one home tab's card grid. The grid attaches its RecyclerView here. */
class FocusController {
    var recyclerView: RecyclerView? = null

    /** Key of the card to focus again; the grid takes it once that card is shown. */
    var focusedKey: String? = null

    fun restoreFocus(key: String) {
        focusedKey = key
        // The card the key names (videoItemKey of its video and position) takes the focus if it is
        // laid out in the attached grid.
        val view = recyclerView ?: return
        val cards = (view.adapter as? VideoCardAdapter)?.currentList ?: return
        val position = cards.indices.firstOrNull { videoItemKey(cards[it].video, it) == key } ?: return
        if (view.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() == true) focusedKey = null
    }

    companion object {
        /** Scrolls [view] back to its first item. */
        @JvmStatic
        fun scrollToTop(view: RecyclerView) {
            view.scrollToPosition(0)
        }
    }
}
