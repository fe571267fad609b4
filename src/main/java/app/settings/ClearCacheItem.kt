/*
 * Renders the settings row that starts cache clearing and shows its progress. Each pass reads
 * isClearing as a Boolean to pick the subtitle, the displayed value and whether the row is
 * clickable. These go to BlockRenderer.SettingsRow together with a remembered ActionLambda click
 * handler. The handler gets the same isClearing and cacheClearCallback objects that the creating
 * screen passes in, so the screen and the handler share that state.
 */
package app.settings

import android.content.Context
import app.flow.BlockRenderer
import app.home.feed2.ActionLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ClearCacheItem(
    val enabled: Boolean,
    val stringResolver: (String, Modifier) -> Modifier,
    val modifier: Modifier,
    val dataStore: CoroutineScope,
    val context: Context,
    val isClearing: SettingValue,
    val clearingText: SettingValue,
    val cacheClearCallback: MutableIntState,
) : (LazyItemScope, Composer, Int) -> Unit {
    private val content: @Composable LazyItemScope.() -> Unit = {
        run {
            val clearing = isClearing
            val subtitle: String = if (clearing.value as Boolean) {
                "正在清理图片、网络与播放缓存..."
            } else {
                "清理预览图、网络缓存和播放器残留。"
            }
            // While clearing, a fixed in-progress label replaces clearingText. When not clearing,
            // clearingText's value must be a String or the cast throws.
            val value: String = if (clearing.value as Boolean) "清理中..." else clearingText.value as String
            // The resolver gets the same string the screen uses as this row's lazy item key.
            val itemModifier: Modifier = stringResolver.invoke("settings_clear_cache", modifier)
            // The inverse of the clearing flag: true when idle, false for as long as isClearing
            // holds true.
            val clickable = !(clearing.value as Boolean)
            val scope = dataStore
            val context = context
            // The click handler is remembered and recreated when the scope or context changes.
            // isClearing and cacheClearCallback are not part of the change check. Passing a
            // new instance of either does not rebuild the stored handler.
            val onClick = remember(scope, context) { ActionLambda(scope, context, clearing, cacheClearCallback, 2) }
            @Suppress("UNCHECKED_CAST")
            BlockRenderer.SettingsRow(
                "清除缓存",
                subtitle,
                value,
                enabled,
                itemModifier,
                clickable,
                onClick as () -> Unit,
            )
        }
    }

    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        (content as ComposableLambda).invoke(itemScope, composer, changed)
    }
}
