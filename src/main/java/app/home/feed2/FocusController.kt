package app.home.feed2

import androidx.recyclerview.widget.RecyclerView

/** Focus state of one home tab's card grid. The grid attaches its RecyclerView here. */
class FocusController {
    var recyclerView: RecyclerView? = null

    /** videoItemKey and position of the card that last took the focus in the attached grid. */
    var focusedKey: String? = null
    var focusedPosition = 0

    /** The key restoreFocus last focused exactly; a card's click clears it. */
    var restoredKey: String? = null

    /**
     * Focuses the card [key] names (videoItemKey of its video and position) in the attached grid:
     * ExactFocused once it has the focus, PendingShort while the grid or that card is not laid
     * out yet, Unavailable when the grid holds no such card. A card that left the grid while it
     * had the focus (不感兴趣) hands it to the card now standing where it stood, or to the last
     * card: Consumed. A grid whose focus has moved on from the card this key last focused to another
     * card still in it keeps it (the home menu's key is restored again on each list change):
     * Unavailable.
     */
    fun restoreFocus(key: String): FocusResult2 {
        val view = recyclerView ?: return FocusResult2.PendingShort
        val cards = (view.adapter as? VideoCardAdapter)?.currentList ?: return FocusResult2.PendingShort
        fun indexOf(cardKey: String?) = cards.indices.firstOrNull { videoItemKey(cards[it].video, it) == cardKey }
        val found = indexOf(key)
        if (found == null && (key != focusedKey || cards.isEmpty())) return FocusResult2.Unavailable
        if (found != null && key == restoredKey && key != focusedKey && view.hasFocus() && indexOf(focusedKey) != null) return FocusResult2.Unavailable
        val position = found ?: minOf(focusedPosition, cards.lastIndex)
        if (view.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() != true) {
            view.scrollToPosition(position)
            return FocusResult2.PendingShort
        }
        if (found != null) restoredKey = key
        return if (found != null) FocusResult2.ExactFocused else FocusResult2.Consumed
    }

    companion object {
        /** Scrolls [view] back to its first item. */
        @JvmStatic
        fun scrollToTop(view: RecyclerView) {
            view.scrollToPosition(0)
        }
    }
}
