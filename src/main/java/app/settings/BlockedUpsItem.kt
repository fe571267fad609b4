package app.settings

import app.flow.BlockRenderer
import androidx.compose.foundation.lazy.LazyItemScope as c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier as p_2
import app.settings.SettingValue as k2_2
import androidx.compose.runtime.Composer as k_2

/**
 * Read-only row that shows how many UPs are blocked. It is passed as not clickable.
 */
class BlockedUpsItem(
    val enabled: Boolean,
    val stringResolver: (String, p_2) -> p_2,
    val modifier: p_2,
    val blockedUpsState: k2_2,
) : (c_2, k_2, Int) -> Unit {
    private val content: @Composable c_2.() -> Unit = {
        run {
            // The state must hold a List; any other value throws ClassCastException. An empty list
            // shows "0".
            val count = (blockedUpsState.value as List<*>).size.toString()
            val itemModifier: p_2 = stringResolver.invoke("settings_blocked_ups_count", modifier)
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
        itemScope: c_2,
        composer: k_2,
        changed: Int,
    ) {
        (content as ComposableLambda).invoke(itemScope, composer, changed)
    }
}
