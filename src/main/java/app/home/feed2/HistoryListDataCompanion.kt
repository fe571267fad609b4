package app.home.feed2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoCardBinding
import app.common.KeyEventCallback
import app.tabs.VideoItemFormatter

/**
 * Holder of one video card. VideoCardAdapter copies the item and its callbacks onto the holder at
 * full bind and clears them on recycle; the card's listeners read them from here.
 */
class HistoryListDataCompanion(
    val views: VideoCardBinding,
    val palette: HomeVideoCardPalette,
) : RecyclerView.ViewHolder(views.card) {

    var item: HomeRecommendVideoCardItem? = null
    var onItemClick: ((HomeRecommendVideoCardItem) -> Unit)? = null
    var onItemFocused: ((HomeRecommendVideoCardItem, Boolean) -> Unit)? = null
    var onItemMenu: FeedCallbackBase? = null
    var onItemLongClick: ItemClickHandler? = null
    var onItemKey: KeyEventCallback? = null
    var onBackKey: FeedVisibilityCheck? = null
    var selected: Boolean = false
    var pendingBack: Boolean = false

    init {
        views.card.setOnClickListener {
            item?.let { onItemClick?.invoke(it) }
        }
        views.card.setOnLongClickListener {
            val current = item
            val onLongClick = onItemLongClick
            if (current != null && onLongClick != null) {
                onLongClick.invoke(current)
                true
            } else {
                false
            }
        }
        views.card.setOnFocusChangeListener { _, hasFocus ->
            setFocusState(hasFocus || selected)
            item?.let { onItemFocused?.invoke(it, hasFocus) }
        }
        // Keys go to onItemKey first; back and the MENU fallback follow (CardKeyHandler kind 1).
        views.card.setOnKeyListener(CardKeyHandler(1, this))
    }

    /** A selected card shows the palette's stroke as if it had focus. */
    fun setFocusState(focused: Boolean) {
        views.card.isSelected = focused
    }

    fun bind(item: HomeRecommendVideoCardItem, darkMode: Boolean, showMeta: Boolean, onRebind: ((HomeRecommendVideoCardItem) -> Unit)?) {
        val video = item.video
        val info = VideoItemFormatter.buildCardInfo(video, darkMode)
        views.duration.text = info.duration
        views.pubdate.text = info.date
        views.pubdate.visibility = if (showMeta && info.date.isNotBlank()) View.VISIBLE else View.GONE
        views.reasonHint.visibility = View.GONE
        if (info.history) {
            // History cards show the watched time in place of the play and danmaku counts.
            views.stats.visibility = View.GONE
            views.progressLeft.text = info.metric
            views.progressLeft.visibility = View.VISIBLE
        } else {
            views.viewCount.text = VideoItemFormatter.formatCount(video.stat.view)
            views.danmaku.text = VideoItemFormatter.formatCount(video.stat.danmaku)
            views.stats.visibility = if (showMeta) View.VISIBLE else View.GONE
            views.progressLeft.visibility = View.GONE
        }
        onRebind?.invoke(item)
    }

    fun bindPayload(item: HomeRecommendVideoCardItem, onRebind: ((HomeRecommendVideoCardItem) -> Unit)?) {
        onRebind?.invoke(item)
    }
}
