/*
 * Shows UP search results as RecyclerView cards built in code, each with a round avatar, a bold
 * name and a fan count. Lists arrive through ListAdapter submissions diffed by
 * UpSearchDiffCallback. Each item's key drives both its stable id and whether its card is marked
 * current. currentKey is read on two paths: onBindViewHolder marks cards as they bind, and
 * updateCurrentKey repaints cards already attached. Both paths compare keys through upItemKey.
 */
package app.list.focus

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transition.Transition


import com.dalnedex.app.data.model.response.SearchUpItem
import app.util.media.dpToPx

import androidx.recyclerview.widget.ListAdapter

class UpSearchAdapter(
    colors: UpSearchColors,
    val cardActions: (SearchUpItem) -> Unit,
    val detailActions: (SearchUpItem, Int) -> Unit,
    val upActions: (View, SearchUpItem, Int, Int, KeyEvent) -> Boolean,
) : ListAdapter<SearchUpItem, RecyclerView.ViewHolder>(UpSearchDiffCallback) {
    var colors: UpSearchColors = colors
    /**
     * Holds the key of the item whose card is shown as current. Set it through updateCurrentKey so
     * attached cards repaint, since a plain assignment only affects later binds.
     */
    var currentKey: String? = null

    init {
        // Stable ids and the state-restoration policy.
        setHasStableIds(true)
        // Stable ids keep a card's view tied to its item across list updates. PREVENT_WHEN_EMPTY
        // delays restoring saved scroll state until the list has items.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Stable id hashed from the item key.
        val key = upItemKey(item)
        // Builds a polynomial hash of the key: each character adds its code to 31 times the
        // running value, wrapping on Long overflow. For key "a" this gives 1125899906842597 × 31 +
        // 97 = 34902897112120604. The final mask clears the sign bit so ids are never negative.
        // Equal keys give equal ids.
        var hash = 1125899906842597L
        for (ch in key) {
            hash = ch.code + 31 * hash
        }
        return hash and Long.MAX_VALUE
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val cardView = holder as UpSearchCardHolder
        val item = getItem(position)
        // A card scrolled back into view after updateCurrentKey still shows the right current
        // state.
        cardView.isCurrent = upItemKey(item) == currentKey
        cardView.views.apply {
            name.text = item.uname
            subtitle.text = "粉丝: " + formatFans(item.fans)
            // Values starting with "//" get an https scheme so Coil can load them. Other values
            // pass through unchanged.
            val avatarUrl = item.upic.let { if (it.startsWith("//")) "https:".plus(it) else it }
            val avatarLoader = Coil.imageLoader(avatar.context)
            val imageRequest = ImageRequest.Builder(avatar.context)
            imageRequest.data(avatarUrl)
            imageRequest.target(avatar)
            imageRequest.transitionFactory(Transition.Factory.NONE)
            imageRequest.memoryCachePolicy(CachePolicy.ENABLED)
            imageRequest.transformations(CircleCropTransformation())
            // The avatar loads asynchronously into its view, circle-cropped, with no transition,
            // and may be served from the memory cache.
            avatarLoader.enqueue(imageRequest.build())
        }
        // A card that is rebound while focused keeps its highlight.
        cardView.applyHighlight(cardView.views.root.hasFocus() || cardView.isCurrent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Colors are read once for each created card; a bind applies them again through the
        // holder's highlight.
        val colors = this.colors
        val margin8 = dpToPx(context, 8)
        val pad16 = dpToPx(context, 16)
        val avatarSizePx = dpToPx(context, 64)
        // The final stroke and fill come from the adapter colors, set after the defaults. The
        // corners are rounded at 12dp and the stroke is 2dp.
        val cardFrame = RoundedFrameLayout(context).apply {
            this.strokeColor = DefaultUpSearchColors.normalStroke
            this.fillColor = DefaultUpSearchColors.normalBackground
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the list width and
            // wraps its height, with 8dp margins.
            layoutParams = RecyclerView.LayoutParams(-1, -2).apply { setMargins(margin8, margin8, margin8, margin8) }
            this.cornerRadius = dpToPx(context, 12).toFloat()
            applyRoundedBackground()
            this.strokeWidth = dpToPx(context, 2)
            applyRoundedBackground()
            this.strokeColor = colors.normalStroke
            applyRoundedBackground()
            this.fillColor = colors.normalBackground
            applyRoundedBackground()
        }

        val inner =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad16, pad16, pad16, pad16)
                minimumHeight = dpToPx(context, 104)
            }

        val avatar =
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                background =
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(colors.avatarBackground)
                    }
                layoutParams = LinearLayout.LayoutParams(avatarSizePx, avatarSizePx)
            }

        val nameFansColumn =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                // Zero width with weight 1 lets the text column take the width left after the 64dp
                // avatar, so long names ellipsize.
                layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        -2,
                        1f,
                    ).apply { marginStart = dpToPx(context, 16) }
            }

        val uname =
            TextView(context).apply {
                setTextColor(colors.normalText)
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

        val fans =
            TextView(context).apply {
                setTextColor(colors.normalSubtitle)
                textSize = 13f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                layoutParams =
                    LinearLayout.LayoutParams(-1, -2).apply { topMargin = dpToPx(context, 6) }
            }

        nameFansColumn.addView(uname)
        nameFansColumn.addView(fans)

        inner.addView(avatar)
        inner.addView(nameFansColumn)

        cardFrame.addView(inner)

        return UpSearchCardView(
            root = cardFrame,
            avatar = avatar,
            name = uname,
            subtitle = fans,
        ).let { cardViews -> UpSearchCardHolder(this, cardViews) }
    }

    /**
     * Counts of 10000 or more are shown in units of 10000 with one truncated decimal and the 万
     * suffix. For example, 12345 gives "1.2万", 19999 gives "1.9万" and 30000 gives "3万". Smaller
     * counts print as they are, and negative counts print as "0".
     */
    private fun formatFans(fans: Int): String {
        if (fans >= 10000) {
            val wan = fans / 10000
            val qian = (fans % 10000) / 1000
            return if (qian == 0) "${wan}万" else "$wan.${qian}万"
        }
        return (if (fans < 0) 0 else fans).toString()
    }

    /**
     * Returns -1 when no item has the key, and the first match if keys repeat.
     */
    fun indexOfKey(key: String): Int = currentList.indexOfFirst { upItemKey(it) == key }

    fun updateCurrentKey(
        recyclerView: RecyclerView,
        activeKey: String?,
    ) {
        // Returns early when the key is unchanged. Only attached children are visited, and cards
        // bound later read currentKey in onBindViewHolder.
        if (currentKey == activeKey) return
        currentKey = activeKey
        for (index in 0 until recyclerView.childCount) {
            // Children that are not card holders are skipped.
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as? UpSearchCardHolder ?: continue
            holder.markCurrent(holder.boundItem()?.let { upItemKey(it) } == activeKey)
        }
    }
}
