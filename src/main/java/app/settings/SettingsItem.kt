package app.settings

import android.content.Context
import app.flow.BlockRenderer
import androidx.compose.foundation.lazy.LazyItemScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import app.audio.NormalizationLevel
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.DynamicVisibility
import com.dalnedex.app.core.store.LoginMode
import com.dalnedex.app.core.store.ThemeMode

/**
 * One settings row of the list; kind picks the setting (0-18, each used once). The row shows the
 * setting's title, a one-line subtitle and its current value from state, and a click launches the
 * SettingsClickAction that writes that setting.
 */
class SettingsItem(
    val compact: Boolean,
    val stringResolver: (String, Modifier) -> Modifier,
    val modifier: Modifier,
    val scope: CoroutineScope,
    val context: Context,
    val state: State<*>,
    val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    /** Same row with state and context in the other order. */
    constructor(
        compact: Boolean,
        stringResolver: (String, Modifier) -> Modifier,
        modifier: Modifier,
        scope: CoroutineScope,
        state: State<*>,
        context: Context,
        kind: Int,
    ) : this(compact, stringResolver, modifier, scope, context, state, kind)

    /** Same row with state first. */
    constructor(
        compact: Boolean,
        stringResolver: (String, Modifier) -> Modifier,
        modifier: Modifier,
        state: State<*>,
        scope: CoroutineScope,
        context: Context,
        kind: Int,
    ) : this(compact, stringResolver, modifier, scope, context, state, kind)

    private val content: @Composable LazyItemScope.() -> Unit = {
        // key, title, subtitle and the SettingsClickAction id that writes the setting.
        val row: Row = when (kind) {
            13 -> Row("settings_auto_highest_quality", "\u81ea\u52a8\u6700\u9ad8\u753b\u8d28", "\u64ad\u653e\u65f6\u81ea\u52a8\u9009\u62e9\u6700\u9ad8\u753b\u8d28\u3002", 16)
            14 -> Row("settings_remember_last_speed", "\u8bb0\u4f4f\u4e0a\u6b21\u500d\u901f", "\u4e0b\u6b21\u64ad\u653e\u6cbf\u7528\u4e0a\u6b21\u7684\u500d\u901f\u3002", 9)
            15 -> Row("settings_default_speed", "\u9ed8\u8ba4\u500d\u901f", "\u5f00\u59cb\u64ad\u653e\u65f6\u7684\u500d\u901f\u3002", 4)
            16 -> Row("settings_auto_resume", "\u81ea\u52a8\u8df3\u5230\u4e0a\u6b21\u64ad\u653e\u4f4d\u7f6e", "\u4ece\u4e0a\u6b21\u770b\u5230\u7684\u4f4d\u7f6e\u7ee7\u7eed\u64ad\u653e\u3002", 17)
            17 -> Row("settings_playback_end", "\u64ad\u653e\u7ed3\u675f\u540e", "\u89c6\u9891\u64ad\u5b8c\u65f6\u7684\u52a8\u4f5c\u3002", 6)
            18 -> Row("settings_volume_calibration", "\u5e94\u7528\u97f3\u91cf\u6821\u51c6", "\u8c03\u6574\u64ad\u653e\u97f3\u91cf\u7684\u500d\u6570\u3002", 2)
            0 -> Row("settings_volume_balance", "\u97f3\u91cf\u5747\u8861", "\u5e73\u8861\u4e0d\u540c\u89c6\u9891\u4e4b\u95f4\u7684\u54cd\u5ea6\u3002", 11)
            1 -> Row("settings_audio_passthrough", "\u97f3\u9891\u76f4\u901a", "\u628a\u97f3\u9891\u539f\u6837\u4ea4\u7ed9\u5916\u63a5\u8bbe\u5907\u3002", 13)
            2 -> Row("settings_show_online_count", "\u663e\u793a\u5728\u7ebf\u4eba\u6570", "\u5728\u8be6\u60c5\u9875\u663e\u793a\u6b63\u5728\u89c2\u770b\u7684\u4eba\u6570\u3002", 1)
            3 -> Row("settings_video_detail_comments", "\u8be6\u60c5\u9875\u8bc4\u8bba", "\u5728\u89c6\u9891\u8be6\u60c5\u9875\u663e\u793a\u8bc4\u8bba\u3002", 3)
            4 -> Row("settings_update_content_on_tab_focus", "\u5207\u6362\u6807\u7b7e\u65f6\u5237\u65b0", "\u6807\u7b7e\u83b7\u5f97\u7126\u70b9\u65f6\u5237\u65b0\u5185\u5bb9\u3002", 15)
            5 -> Row("settings_watch_later_in_top_tabs", "\u9876\u90e8\u663e\u793a\u7a0d\u540e\u518d\u770b", "\u628a\u7a0d\u540e\u518d\u770b\u653e\u8fdb\u9876\u90e8\u6807\u7b7e\u3002", 10)
            6 -> Row("settings_single_back_to_home", "\u8fd4\u56de\u4e00\u6b21\u56de\u9996\u9875", "\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u5373\u56de\u5230\u9996\u9875\u3002", 18)
            7 -> Row("settings_theme_mode", "\u4e3b\u9898", "\u5207\u6362\u6df1\u8272\u4e0e\u6d45\u8272\u4e3b\u9898\u3002", 7)
            8 -> Row("settings_feed_api_type", "\u63a8\u8350\u9875\u6570\u636e\u6e90", "\u9996\u9875\u63a8\u8350\u4f7f\u7528\u7684\u63a5\u53e3\u3002", 8)
            9 -> Row("settings_home_refresh_count", "\u9996\u9875\u5237\u65b0\u6570\u91cf", "\u9996\u9875\u6bcf\u6b21\u52a0\u8f7d\u7684\u89c6\u9891\u6570\u3002", 12)
            10 -> Row("settings_dynamic_page_display_mode", "\u52a8\u6001\u9875\u663e\u793a", "\u52a8\u6001\u9875\u5c55\u793a\u7684\u5185\u5bb9\u3002", 5)
            11 -> Row("settings_ipv4_only", "\u4ec5\u5141\u8bb8\u4f7f\u7528 IPv4", "\u7f51\u7edc\u8bf7\u6c42\u53ea\u8d70 IPv4\u3002", 0)
            else -> Row("settings_privacy_mode", "\u9690\u79c1\u65e0\u75d5\u6a21\u5f0f", "\u5f00\u542f\u540e\u4e0d\u53d1\u9001\u64ad\u653e\u4e0a\u62a5\u4e0e\u5fc3\u8df3\u3002", 14)
        }
        val itemModifier: Modifier = stringResolver.invoke(row.key, modifier)
        // The click handler is remembered and recreated when the scope or context changes.
        val onClick = remember(scope, context) { SettingsClickAction(scope, context, state, row.actionId) }
        BlockRenderer.SettingsRow(row.title, row.subtitle, valueLabel(state.value), compact, itemModifier, onClick = onClick)
    }

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(itemScope, composer, changed)
    }

    private class Row(val key: String, val title: String, val subtitle: String, val actionId: Int)

    // Switches read 开/关; speeds and the volume scale read as a multiple; the end action by its label;
    // other enums by their stored value.
    private fun valueLabel(value: Any?): String = when (value) {
        is Boolean -> BlockRenderer.onOffLabel(value)
        is Float -> "${value}x"
        is ThemeMode -> value.value
        // The feed sources read as the feed-source toast and tips name them.
        is LoginMode -> if (value == LoginMode.MOBILE) "\u79fb\u52a8\u7aef" else "\u7f51\u9875\u7aef"
        // The end actions read as the help page's playback-end entry (MenuItemRenderer kind 3) names them.
        is AutoNextMode -> when (value) {
            AutoNextMode.NONE -> "\u505c\u7559\u7b49\u5f85\u624b\u52a8\u64cd\u4f5c"
            AutoNextMode.AUTO_NEXT -> "\u81ea\u52a8\u64ad\u653e\u4e0b\u4e00\u5206P"
            AutoNextMode.LOOP_ONE -> "\u5355\u96c6\u5faa\u73af"
            AutoNextMode.RETURN -> "\u81ea\u52a8\u8fd4\u56de\u4e0a\u4e00\u9875"
        }
        is DynamicVisibility -> value.value
        is NormalizationLevel -> value.name
        else -> value.toString()
    }
}
