package app.settings

import android.content.Context
import app.flow.BlockRenderer
import app.home.feed2.ActionLambda
import androidx.compose.foundation.lazy.LazyItemScope as c_2
import com.dalnedex.app.ui.detail.DetailLambdaWrapper
import kotlinx.coroutines.CoroutineScope as a0_2
import androidx.compose.ui.Modifier as p_2
import androidx.compose.runtime.MutableIntState as c1_2
import androidx.compose.runtime.ComposerImpl as g0
import androidx.compose.runtime.Composer.Companion as j_2
import androidx.compose.runtime.Composer as k_2
import androidx.compose.runtime.MutableState as w0

/**
 * Row that starts cache clearing. While isClearing is true, it shows progress text and is passed
 * as not clickable.
 */
class ClearCacheItem(
    val enabled: Boolean,
    val stringResolver: DetailLambdaWrapper,
    val modifier: p_2,
    val dataStore: a0_2,
    val context: Context,
    val isClearing: w0,
    val clearingText: w0,
    val cacheClearCallback: c1_2,
) : (c_2, k_2, Int) -> Unit {
    override fun invoke(
        itemScope: c_2,
        composer: k_2,
        changed: Int,
    ) {
        // Skips the row when nothing changed and the composer allows skipping.
        val shouldRender = (changed and 0x11) != 16
        val composerImpl = composer as g0
        if (composerImpl.S(changed and 1, shouldRender)) {
            val clearing = isClearing
            val subtitle: String = if (clearing.value as Boolean) {
                "正在清理图片、网络与播放缓存..."
            } else {
                "清理预览图、网络缓存和播放器残留。"
            }
            // When not clearing, clearingText must hold a String. A null or non-String value
            // throws here.
            val value: String = if (clearing.value as Boolean) "清理中..." else clearingText.value as String
            val itemModifier: p_2 = stringResolver.invoke("settings_clear_cache", modifier)
            // Stays false while isClearing is true, so the row is not offered as clickable during
            // a clear.
            val clickable = !(clearing.value as Boolean)
            val scope = dataStore
            val context = context
            // The click handler is remembered and recreated when the scope or context changes.
            val dependenciesChanged = composerImpl.h(scope) or composerImpl.h(context)
            var onClick = composerImpl.P()
            if (dependenciesChanged || onClick === j_2.a) {
                // isClearing and cacheClearCallback are not part of the change check. Passing a
                // new instance of either does not rebuild the stored handler.
                val action = ActionLambda(scope, context, clearing, cacheClearCallback, 2)
                composerImpl.m0(action)
                onClick = action
            }
            @Suppress("UNCHECKED_CAST")
            BlockRenderer.SettingsRow(
                "清除缓存",
                subtitle,
                value,
                enabled,
                itemModifier,
                clickable,
                onClick as () -> Unit,
                composer,
                6,
                0,
            )
        } else {
            composerImpl.V()
        }
    }
}
