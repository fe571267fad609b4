/*
 * Binds a diffed list of video-card items to HistoryListDataCompanion holders with one view type
 * and stable IDs. Creating a holder inflates item_video_card and requires every child view. It
 * builds a palette from the saved theme once per adapter and reuses it afterwards. A full bind
 * copies the adapter's callbacks and selection into the holder, sizes the card, sets colors and
 * text, and loads cover and avatar images. Partial binds merge change payloads and touch only what
 * changed, and recycling clears what a bind set. updateSelectedKey and updateLayout change adapter
 * state that later binds read; updateSelectedKey also refreshes visible rows and updateLayout
 * rebinds all rows.
 */
package app.home.feed2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoCardBinding
import app.common.KeyEventCallback
import app.diagnostics.DiagnosticsUtils
import app.tabs.VideoItemFormatter
import app.home.feed.LambdaDispatcher
import com.dalnedex.app.R
import com.dalnedex.app.core.store.ThemeMode
import com.google.android.material.card.MaterialCardView
import coil.request.ImageRequest

class VideoCardAdapter(
    var darkMode: Boolean,
    private var showMeta: Boolean = true,
    private var widthPx: Int? = null,
    private val onItemClick: (HomeRecommendVideoCardItem) -> Unit,
    private val onItemFocused: (HomeRecommendVideoCardItem, Boolean) -> Unit,
    private val onItemMenu: FeedCallbackBase? = null,
    private val onItemLongClick: ItemClickHandler? = null,
    private val onItemKey: KeyEventCallback,
    private val onBackKey: FeedVisibilityCheck? = null,
    private val onRebind: ((HomeRecommendVideoCardItem) -> Unit)? = null
) : ListAdapter<HomeRecommendVideoCardItem, HistoryListDataCompanion>(HomeRecommendVideoCardDiff) {

    /**
     * Item IDs come from stableId, so each item's stableId must be unique within the list. PREVENT
     * keeps RecyclerView from restoring saved layout state into this adapter.
     */
    init {
        setHasStableIds(true)
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
    }

    /**
     * Key of the highlighted item, or null for none. onBindViewHolder compares each item's key
     * against it, and only updateSelectedKey changes it.
     */
    private var selectedKey: String? = null

    override fun getItemId(position: Int): Long {
        return getItem(position).stableId
    }

    override fun getItemViewType(position: Int): Int {
        return 1001
    }

    /**
     * Set by the first onCreateViewHolder and then reused, so later changes to the stored theme do
     * not reach new holders of this adapter.
     */
    private var palette: HomeVideoCardPalette? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryListDataCompanion {
        // theme_mode is read from settings_sync_cache only while no palette is cached.
        val p = palette ?: run {
            val context = parent.context
            val themeMode = ThemeMode.fromValue(
                context.getSharedPreferences("settings_sync_cache", Context.MODE_PRIVATE)
                    .getString("theme_mode", "dark")
            )
            // Any stored theme other than ThemeMode.LIGHT, including a missing one (defaulted to
            // "dark"), gets the dark palette.
            val pal = if (themeMode == ThemeMode.LIGHT) {
                HomeVideoCardPalette(
                    strokeColors = CommonUiHelper.pinkTint,
                    titleColor = Color.rgb(24, 25, 28),
                    subtitleColor = Color.rgb(97, 102, 109),
                    reasonColor = Color.rgb(224, 64, 96),
                    infoBackgroundColor = Color.rgb(242, 244, 247)
                )
            } else {
                HomeVideoCardPalette(
                    strokeColors = CommonUiHelper.whiteTint,
                    titleColor = Color.rgb(244, 246, 248),
                    subtitleColor = Color.rgb(153, 153, 153),
                    reasonColor = Color.argb(207, 229, 237, 247),
                    infoBackgroundColor = Color.argb(204, 31, 31, 33)
                )
            }
            palette = pal
            pal
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_card, parent, false)
        // 逐个查找子 View，缺失时记录其 ID 并在末尾抛出
        var missingId = R.id.cl_cover
        // missingId is moved forward before each lookup, so when a lookup returns null and
        // return@run leaves the block, missingId names that view. For example, an absent tv_title
        // is reported as tv_title. cl_cover and iv_stat_play are only checked for presence and are
        // not kept.
        run {
            if (view.findViewById<ConstraintLayout>(R.id.cl_cover) == null) return@run
            missingId = R.id.cl_info
            val infoLayout = view.findViewById<ConstraintLayout>(R.id.cl_info) ?: return@run
            missingId = R.id.iv_avatar
            val avatar = view.findViewById<ImageView>(R.id.iv_avatar) ?: return@run
            missingId = R.id.iv_cover
            val cover = view.findViewById<ImageView>(R.id.iv_cover) ?: return@run
            missingId = R.id.iv_stat_danmaku
            val statDanmakuIcon = view.findViewById<ImageView>(R.id.iv_stat_danmaku) ?: return@run
            missingId = R.id.iv_stat_play
            if (view.findViewById<ImageView>(R.id.iv_stat_play) == null) return@run
            missingId = R.id.ll_stats
            val stats = view.findViewById<LinearLayout>(R.id.ll_stats) ?: return@run
            missingId = R.id.tv_danmaku
            val danmaku = view.findViewById<TextView>(R.id.tv_danmaku) ?: return@run
            missingId = R.id.tv_duration
            val duration = view.findViewById<TextView>(R.id.tv_duration) ?: return@run
            missingId = R.id.tv_progress_left
            val progressLeft = view.findViewById<TextView>(R.id.tv_progress_left) ?: return@run
            missingId = R.id.tv_pubdate
            val pubdate = view.findViewById<TextView>(R.id.tv_pubdate) ?: return@run
            missingId = R.id.tv_reason_hint
            val reasonHint = view.findViewById<TextView>(R.id.tv_reason_hint) ?: return@run
            missingId = R.id.tv_subtitle
            val subtitle = view.findViewById<TextView>(R.id.tv_subtitle) ?: return@run
            missingId = R.id.tv_title
            val title = view.findViewById<TextView>(R.id.tv_title) ?: return@run
            missingId = R.id.tv_view
            val viewCount = view.findViewById<TextView>(R.id.tv_view) ?: return@run
            missingId = R.id.v_cover_fade
            val coverFadeView = view.findViewById<View>(R.id.v_cover_fade) ?: return@run
            // The layout root is cast to MaterialCardView, so a root of any other type throws
            // ClassCastException here.
            val views = VideoCardBinding(
                view as MaterialCardView, infoLayout, avatar, cover, statDanmakuIcon, stats,
                danmaku, duration, progressLeft, pubdate, reasonHint,
                subtitle, title, viewCount, coverFadeView
            )
            // This return leaves onCreateViewHolder from inside run, so the throw below is reached
            // only after a failed lookup.
            return HistoryListDataCompanion(views, p)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The full bind copies every callback and the selection into the holder so its listeners see
     * this adapter's current values. It then resets width, colors, text and images before
     * holder.bind fills the rest.
     */
    override fun onBindViewHolder(holder: HistoryListDataCompanion, position: Int) {
        val item = getItem(position)
        val darkMode = darkMode
        val showMeta = showMeta
        val cardWidthPx = widthPx
        val isSelected = item.key == selectedKey
        val p = holder.palette
        val views = holder.views

        holder.item = item
        holder.onItemClick = onItemClick
        holder.onItemFocused = onItemFocused
        holder.onItemMenu = onItemMenu
        holder.onItemLongClick = onItemLongClick
        holder.onItemKey = onItemKey
        holder.onBackKey = onBackKey
        holder.selected = isSelected

        holder.views.card.isLongClickable = onItemLongClick != null
        // A card is drawn as highlighted while it has focus or while it matches selectedKey.
        holder.setFocusState(holder.views.card.isFocused || holder.selected)
        // A null widthPx means MATCH_PARENT. layoutParams are written back only when the width
        // differs, so binds at an unchanged width do not reassign them.
        val targetWidth = cardWidthPx ?: ViewGroup.LayoutParams.MATCH_PARENT
        val layoutParams = views.card.layoutParams
        if (layoutParams != null && layoutParams.width != targetWidth) {
            layoutParams.width = targetWidth
            views.card.layoutParams = layoutParams
        }
        
        val info = VideoItemFormatter.buildCardInfo(item.video, darkMode)

        views.card.setStrokeColor(p.strokeColors)
        views.title.setTextColor(p.titleColor)
        views.subtitle.setTextColor(p.subtitleColor)
        views.pubdate.setTextColor(p.subtitleColor)
        views.reasonHint.setTextColor(p.reasonColor)
        
        views.title.text = info.title
        views.subtitle.text = info.owner
        
        // The cover is requested at 480x270 and the avatar below at 64x64. The partial bind uses
        // the same sizes, so both paths load the same URLs.
        val finalCoverUrl = DiagnosticsUtils.buildCoverUrl(480, 270, info.coverUrl)
        CommonUiHelper.loadImage(views.cover, R.id.tag_cover_url, finalCoverUrl, LambdaDispatcher(21) as ImageRequest.Builder.() -> Unit)
        
        // Clears the fade view's tag and repaints it with the palette's info background.
        // onViewRecycled clears both the tag and the background.
        views.coverFade.tag = null
        val infoBackgroundColor = p.infoBackgroundColor
        views.coverFade.setBackgroundColor(infoBackgroundColor)
        
        val finalAvatarUrl = DiagnosticsUtils.buildCoverUrl(64, 64, info.avatarUrl)
        CommonUiHelper.loadImage(views.avatar, R.id.tag_avatar_url, finalAvatarUrl, LambdaDispatcher(22) as ImageRequest.Builder.() -> Unit)
        
        // holder.bind runs after all fields above are set and receives onRebind. The partial bind
        // also calls it when metadataChanged is true.
        holder.bind(item, darkMode, showMeta, onRebind)
    }

    /**
     * Partial bind for DiffUtil payloads. Flags of all HomeVideoCardPayload entries are OR-ed, so
     * one payload with only coverChanged and another with only titleChanged merge into one with
     * both set. Payloads of other types are ignored.
     */
    override fun onBindViewHolder(holder: HistoryListDataCompanion, position: Int, payloads: MutableList<Any>) {
        // 合并所有局部刷新标记
        val payload = payloads.filterIsInstance<HomeVideoCardPayload>().reduceOrNull { acc, other ->
            HomeVideoCardPayload(
                acc.coverChanged || other.coverChanged,
                acc.titleChanged || other.titleChanged,
                acc.ownerChanged || other.ownerChanged,
                acc.metadataChanged || other.metadataChanged
            )
        }
        // reduceOrNull gives null for an empty payload list or one with no HomeVideoCardPayload,
        // and those cases get the full bind.
        if (payload == null) {
            onBindViewHolder(holder, position)
            return
        }
        val item = getItem(position)
        val darkMode = darkMode
        val showMeta = showMeta
        val views = holder.views
        // Only item is refreshed on the holder here; its callbacks, selection, width and colors
        // keep the values from the last full bind.
        holder.item = item
        val info = VideoItemFormatter.buildCardInfo(item.video, darkMode)
        if (payload.titleChanged) {
            views.title.text = info.title
        }
        // An owner change refreshes both the owner text and the avatar image.
        if (payload.ownerChanged) {
            views.subtitle.text = info.owner
            val finalAvatarUrl = DiagnosticsUtils.buildCoverUrl(64, 64, info.avatarUrl)
            CommonUiHelper.loadImage(views.avatar, R.id.tag_avatar_url, finalAvatarUrl, LambdaDispatcher(23) as ImageRequest.Builder.() -> Unit)
        }
        if (payload.coverChanged) {
            val finalCoverUrl = DiagnosticsUtils.buildCoverUrl(480, 270, info.coverUrl)
            CommonUiHelper.loadImage(views.cover, R.id.tag_cover_url, finalCoverUrl, LambdaDispatcher(24) as ImageRequest.Builder.() -> Unit)
        }
        // metadataChanged runs the full holder.bind; otherwise bindPayload gets the item and
        // onRebind.
        if (payload.metadataChanged) {
            holder.bind(item, darkMode, showMeta, onRebind)
        } else {
            holder.bindPayload(item, onRebind)
        }
    }

    /**
     * Drops every per-item reference a bind set and resets focus visuals and the fade view.
     * pendingBack is cleared so that a back key-down seen before recycling is not completed by a
     * key-up after the holder is reused.
     */
    override fun onViewRecycled(holder: HistoryListDataCompanion) {
        holder.pendingBack = false
        holder.item = null
        holder.onItemClick = null
        holder.onItemFocused = null
        holder.onItemMenu = null
        holder.onItemLongClick = null
        holder.onItemKey = null
        holder.onBackKey = null
        holder.selected = false
        holder.views.card.isLongClickable = false
        holder.setFocusState(false)
        holder.views.coverFade.tag = null
        holder.views.coverFade.background = null
    }

    /**
     * Returns null for a position outside currentList instead of throwing.
     */
    fun getItemKey(position: Int): String? {
        return currentList.getOrNull(position)?.key
    }

    /**
     * Returns -1 when no item has the key; if keys repeat, the first match wins.
     */
    fun indexOfKey(key: String): Int {
        return currentList.indexOfFirst { it.key == key }
    }

    /**
     * Does nothing when the key is unchanged. Only holders currently attached as children are
     * updated here. Other rows read selectedKey when onBindViewHolder runs for them.
     */
    fun updateSelectedKey(recyclerView: RecyclerView, key: String?) {
        if (selectedKey == key) return
        selectedKey = key
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            val holder = recyclerView.getChildViewHolder(child) as? HistoryListDataCompanion ?: continue
            holder.selected = holder.item?.key == key
            holder.setFocusState(holder.views.card.isFocused || holder.selected)
        }
    }

    /**
     * Stores all three settings but notifies only if at least one changed and the list is
     * non-empty. For example, flipping darkMode from true to false with the same width and
     * showMeta notifies rows 0 until itemCount with no payload. Each row then gets a full bind,
     * whose colors still come from the holder's palette.
     */
    fun updateLayout(width: Int?, darkMode: Boolean, showMeta: Boolean) {
        val changed = this.darkMode != darkMode ||
            this.showMeta != showMeta || this.widthPx != width
        this.darkMode = darkMode
        this.showMeta = showMeta
        this.widthPx = width
        if (changed && itemCount > 0) {
            val count = itemCount
            notifyItemRangeChanged(0, count)
        }
    }
}
