/*
 * RecyclerView adapter for a row of feed tabs: tabs holds the data, and each tab is bound to a
 * TabViewHolder whose card shows the label and restyles itself from selectedTab, dark and its own
 * focus. Style-only refreshes go through notifyTabChanged with the NO_POSITION_UPDATE payload, so
 * the label is not rebound. The owner can replace the key, focus and cancel callback fields.
 */
package app.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnedex.app.R
import com.google.android.material.card.MaterialCardView

import app.home.feed.LambdaDispatcher
import app.util.media.CachePool

class TabAdapter : RecyclerView.Adapter<TabViewHolder>() {
    companion object {
        /**
         * Payload sentinel matched by identity in the payload list; a bind carrying it only reruns
         * updateStyle.
         */
        @JvmField
        val NO_POSITION_UPDATE: Any = Any()
    }

    // 当前选中的 tab
    @JvmField
    var selectedTab: FeedTab? = null

    /** Set by a left/right key that stays within the tabs; the next focus gain may move the selection. */
    @JvmField
    var expanded: Boolean = false

    // dark 模式（影响配色）
    var dark: Boolean = false

    /**
     * Callers change this list directly, and an ArrayList raises no adapter notification, so each
     * change needs a matching notify call.
     */
    val tabs    = ArrayList<FeedTab>()

    /** While set, focus reaching another tab after a left/right key selects it. */
    @JvmField
    var notifyOnChange: Boolean = true

    @JvmField
    var onFocusChange: (Any?) -> Any? = LambdaDispatcher(2)

    @JvmField
    var onKey:         (Any?) -> Any? = LambdaDispatcher(3)

    // By default DPAD down is not consumed (DefaultProviders case 3 returns false).
    var onEnter:        () -> Any? = { false }

    @JvmField
    var onCancel:      (Any?) -> Any? = LambdaDispatcher(4)

    init {
        setHasStableIds(true)
        // PREVENT_WHEN_EMPTY holds back restoring saved scroll state until tabs has items.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount() = tabs.size

    override fun getItemId(position: Int): Long = tabs[position].ordinal.toLong()

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val ft = tabs[position]
        holder.tab = ft
        val bsd = holder.binding
        (bsd.second as TextView).text = ft.label
        (bsd.first as MaterialCardView).contentDescription = ft.label
        holder.updateStyle(animateScale = false)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.contains(NO_POSITION_UPDATE)) {
            holder.updateStyle(animateScale = false)
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout root must be a MaterialCardView for the cast below, and a missing tv_label
        // child fails at once with the resource name in the message.
        val rootView = inflater.inflate(R.layout.item_app_top_tab, parent, false)
        val card = rootView as MaterialCardView
        val title = rootView.findViewById<TextView>(R.id.tv_label)
        if (title == null) {
            val resName = rootView.resources.getResourceName(R.id.tv_label)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        return TabViewHolder(this, CachePool(card, 24, title))
    }

    /**
     * Order of preference: current if it is still in tabs, then selectedTab if it is present, then
     * the first tab; the result is null only when tabs is empty. Example: with tabs [A, B],
     * current C and selectedTab B, the result is B.
     */
    fun resolveSelectedTab(current: FeedTab?): FeedTab? {
        current?.takeIf { it in tabs }?.let { return it }
        return selectedTab?.takeIf { it in tabs } ?: tabs.firstOrNull()
    }

    // ── 刷新指定 tab 的样式 ─────────────────────────────────────────────────

    fun notifyTabChanged(tab: FeedTab?) {
        val index = indexOfTab(tab)
        if (index != -1) notifyItemChanged(index, NO_POSITION_UPDATE)
    }

    /**
     * A null tab and an absent tab both give -1, which notifyTabChanged treats as nothing to
     * refresh.
     */
    fun indexOfTab(tab: FeedTab?): Int =
        tab?.let { tabs.indexOf(it).takeIf { idx -> idx >= 0 } } ?: -1
}
