/*
 * Flips one flag of the danmaku plugin config when invoked: field 0 toggles enableFilter, and any
 * other field toggles enableHighlight.
 */
package app.account.ui

import com.dalnedex.app.feature.plugin.DanmakuEnhanceConfig
import androidx.compose.runtime.MutableState

class DanmakuEnhanceToggle(
    @JvmField val owner: plugins.DanmakuPlugin,
    @JvmField val state: MutableState<*>,
    @JvmField val field: Int,
) : () -> Unit {
    override fun invoke() {
        when (field) {
            0 -> {
                val enabled = !((state.value as DanmakuEnhanceConfig).enableFilter)
                // The new flag comes from `state`, while the other settings are copied from
                // `owner.config.value`.
                owner.updateConfig((owner.config.value as DanmakuEnhanceConfig).copy(enabled))
            }
            else -> {
                val enhanced = !((state.value as DanmakuEnhanceConfig).enableHighlight)
                owner.updateConfig((owner.config.value as DanmakuEnhanceConfig).copy(enableHighlight = enhanced))
            }
        }
    }
}
