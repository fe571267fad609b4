package app.list.focus

import androidx.recyclerview.widget.RecyclerView
import app.player.KeyListenerAdapter
import app.tabs.ClickHandler
import app.tabs.FocusChangeHandler
import com.dalnedex.app.data.model.response.SearchUpItem

/**
 * Holder of one UP card. The card's listeners hand its item to the adapter's callbacks: a click to
 * cardActions, focus with the position to detailActions, keys to upActions.
 */
class UpSearchCardHolder(
    private val adapter: UpSearchAdapter,
    val views: UpSearchCardView,
) : RecyclerView.ViewHolder(views.root) {
    /** The current card stays highlighted without focus. */
    var isCurrent: Boolean = false

    init {
        views.root.isFocusable = true
        views.root.setOnClickListener(ClickHandler(this, adapter, 1))
        views.root.setOnFocusChangeListener(FocusChangeHandler(this, adapter, 1))
        views.root.setOnKeyListener(KeyListenerAdapter(this, 2, adapter))
    }

    /** The item at this holder's position, or null while it has none. */
    fun boundItem(): SearchUpItem? = adapter.currentList.getOrNull(bindingAdapterPosition)

    fun markCurrent(current: Boolean) {
        isCurrent = current
        applyHighlight(views.root.hasFocus() || current)
    }

    fun applyHighlight(active: Boolean) {
        val colors = adapter.colors
        views.root.fillColor = if (active) colors.focusedBackground else colors.normalBackground
        views.root.strokeColor = if (active) colors.focusedStroke else colors.normalStroke
        views.root.applyRoundedBackground()
        views.name.setTextColor(if (active) colors.focusedText else colors.normalText)
        views.subtitle.setTextColor(if (active) colors.focusedSubtitle else colors.normalSubtitle)
    }
}
