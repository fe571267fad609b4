package app.player

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import app.home.feed2.FocusNavigator
import app.tabs.FeedTab
import app.danmaku2.DanmakuConfig
import widget.DanmakuView

/**
 * A one-argument callback whose branch is chosen by `action`; each branch casts the stored fields
 * and the input to its own types.
 *
 * Only kinds 4 and 5 are here; kinds 0 to 3 wait in pending/ as UiCallback.2.kt.
 */
class UiCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val action: Int,
) : (Any?) -> Any? {

    constructor(enabled: Boolean, first: Any?, second: Any?, action: Int) : this(first, second, enabled, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (action) {
            4 -> {
                // Kind 4 moves focus into the tab's Grid region.
                GridRegionFocus(first as FeedTab?, second as FocusNavigator?, enabled).invoke(input as Int)
            }
            else -> {
                val config = first as DanmakuConfig
                val view = second as MutableState<View?>
                val context = input as Context
                DanmakuView(context).apply {
                    // A disabled overlay is still created and published, but it is transparent and
                    // invisible.
                    alpha = if (enabled) config.alpha else 0.0f
                    visibility = if (enabled) View.VISIBLE else View.INVISIBLE
                    // The overlay never takes clicks or D-pad focus away from the player controls.
                    isClickable = false
                    isFocusable = false
                    view.value = this
                }
            }
        }
    }
}
