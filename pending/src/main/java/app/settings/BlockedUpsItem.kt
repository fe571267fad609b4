package app.settings

import app.common.RemoteTokenRefresher
import app.flow.BlockRenderer
import androidx.compose.foundation.lazy.LazyItemScope as c_2
import com.dalnedex.app.ui.detail.DetailLambdaWrapper
import androidx.compose.ui.Modifier as p_2
import androidx.compose.runtime.ComposerImpl as g0
import androidx.compose.runtime.Composer.Companion as j_2
import androidx.compose.runtime.State as k2_2
import androidx.compose.runtime.Composer as k_2

/**
 * Read-only row that shows how many UPs are blocked. It is passed as not clickable.
 */
class BlockedUpsItem(
    val enabled: Boolean,
    val stringResolver: DetailLambdaWrapper,
    val modifier: p_2,
    val blockedUpsState: k2_2,
) : (c_2, k_2, Int) -> Unit {
    override fun invoke(
        itemScope: c_2,
        composer: k_2,
        changed: Int,
    ) {
        // Skips the row when nothing changed and the composer allows skipping.
        val shouldRender = (changed and 0x11) != 16
        val composerImpl = composer as g0
        // For example, changed = 0x10 makes shouldRender false, while 0x11 or 0x01 makes it true.
        if (composerImpl.S(changed and 1, shouldRender)) {
            // The state must hold a List; any other value throws ClassCastException. An empty list
            // shows "0".
            val count = (blockedUpsState.value as List<*>).size.toString()
            val itemModifier: p_2 = stringResolver.invoke("settings_blocked_ups_count", modifier)
            // Remembered no-op click handler.
            var onClick = composerImpl.P()
            // The handler is built only when P() returns j_2.a. It is then stored with m0, so
            // later passes reuse the same instance.
            if (onClick === j_2.a) {
                onClick = RemoteTokenRefresher(22)
                composerImpl.m0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            BlockRenderer.SettingsRow(
                "黑名单数量",
                "当前已屏蔽的 UP 数量。",
                count,
                enabled,
                itemModifier,
                false,
                onClick as () -> Unit,
                composer,
                1769526,
                0,
            )
        } else {
            composerImpl.V()
        }
    }
}
