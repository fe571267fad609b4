/*
 * Shows a read-only settings row with the number of entries in the blocked-ups setting. The list's
 * size becomes the displayed value, the modifier is passed through the string resolver under the
 * row's key, and BlockRenderer.SettingsRow draws the row with clickable set to false and a no-op
 * handler.
 */
package app.settings

import app.flow.BlockRenderer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer

class BlockedUpsItem(
    val enabled: Boolean,
    val stringResolver: (String, Modifier) -> Modifier,
    val modifier: Modifier,
    val blockedUpsState: SettingValue,
) : (LazyItemScope, Composer, Int) -> Unit {
    private val content: @Composable LazyItemScope.() -> Unit = {
        run {
            // blockedUpsState.value must be a List, or the cast throws ClassCastException; a list
            // of three entries shows "3" and an empty list shows "0".
            val count = (blockedUpsState.value as List<*>).size.toString()
            val itemModifier: Modifier = stringResolver.invoke("settings_blocked_ups_count", modifier)
            // Remembered no-op click handler, built once and reused on later passes.
            val onClick = remember { {} }
            @Suppress("UNCHECKED_CAST")
            BlockRenderer.SettingsRow(
                "黑名单数量",
                "当前已屏蔽的 UP 数量。",
                count,
                enabled,
                itemModifier,
                false,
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
