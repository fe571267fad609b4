/*
 * ViewHolder for one tab card: the card view and its label TextView come from the CachePool
 * binding, and the adapter sets tab on each full bind. updateStyle derives scale, colours and font
 * weight from the card's focus, from whether tab equals adapter.selectedTab, and from
 * adapter.dark. It reads these at call time, so it must run again after any focus, selection or
 * theme change for the card to stay current.
 */
package app.tabs

import android.graphics.Color
import android.os.Build
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.player.KeyListenerAdapter
import app.util.media.CachePool

import com.google.android.material.card.MaterialCardView

class TabViewHolder(
    val adapter: TabAdapter,
    val binding: CachePool,
) : RecyclerView.ViewHolder(binding.first as MaterialCardView) {

    @JvmField
    var tab: FeedTab? = null

    /**
     * Being focusable in touch mode lets the card hold focus even in touch mode; click, focus and
     * key events go to handlers built with this holder and the adapter.
     */
    init {
        val card = binding.first as MaterialCardView
        card.isFocusable = true
        card.isFocusableInTouchMode = true
        card.isClickable = true

        card.setOnClickListener(ClickHandler(this, adapter, 0))

        card.setOnFocusChangeListener(FocusChangeHandler(this, adapter, 0))

        card.setOnKeyListener(KeyListenerAdapter(adapter, 1, this))
    }

    /** 根据焦点和选中状态刷新卡片样式 */
    fun updateStyle(animateScale: Boolean) {
        val currentTab = tab
        // This is an equality test, so a null tab counts as selected when selectedTab is also
        // null.
        val selected = currentTab == adapter.selectedTab
        val card = binding.first as MaterialCardView
        val label = binding.second as TextView
        val root = binding.first as MaterialCardView
        // ── 缩放 ───────────────────────────────────────────────────────────
        val scale = when {
            card.isFocused -> 1.06f
            selected -> 1.03f
            else -> 1.0f
        }

        if (animateScale) {
            root.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        } else {
            // Cancelling first stops a running scale animation from overwriting the values set
            // directly below.
            root.animate().cancel()
            root.scaleX = scale
            root.scaleY = scale
        }

        // ── 焦点背景 & 文字色 ─────────────────────────────────────────────
        val isDark = adapter.dark
        if (card.isFocused) {
            root.setCardBackgroundColor(if (isDark) Color.rgb(0xFB, 0x72, 0x99) else Color.WHITE)
            label.setTextColor(if (isDark) Color.WHITE else Color.rgb(0x11, 0x14, 0x18))
        } else {
            root.setCardBackgroundColor(Color.TRANSPARENT)
            if (selected) {
                label.setTextColor(
                    if (isDark) Color.rgb(0xFB, 0x72, 0x99) else Color.WHITE
                )
            } else {
                label.setTextColor(
                    if (isDark) Color.rgb(0x61, 0x66, 0x6D) else Color.argb(0x99, 0xFF, 0xFF, 0xFF)
                )
            }
        }

        // ── 字重 ──────────────────────────────────────────────────────────
        // 选中或焦点时 600，否则 500
        val weight = if (selected || card.isFocused) 600 else 500
        // From API 28 the exact numeric weight is applied; earlier versions can only choose BOLD
        // for 600 or NORMAL for 500.
        val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, weight, false)
        } else {
            android.graphics.Typeface.create(
                android.graphics.Typeface.DEFAULT,
                if (weight >= 600) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL,
            )
        }
        label.typeface = typeface
    }
}
