package app.home.feed2

import androidx.recyclerview.widget.RecyclerView

/** Focus state of one home tab's card grid. The grid attaches its RecyclerView here. */
class FocusController {
    var recyclerView: RecyclerView? = null

    /** Key of the card to focus again; the grid takes it once that card is shown. */
    var focusedKey: String? = null

    fun restoreFocus(key: String) {
        focusedKey = key
    }

    companion object {
        /** Scrolls [view] back to its first item. */
        @JvmStatic
        fun scrollToTop(view: RecyclerView) {
            view.scrollToPosition(0)
        }
    }
}
