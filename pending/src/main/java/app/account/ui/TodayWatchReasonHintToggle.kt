package app.account.ui

import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import androidx.compose.runtime.MutableState as w0

class TodayWatchReasonHintToggle(
    @JvmField val owner: app.network2.TodayWatchPlugin,
    @JvmField val state: w0<Any?>,
    @JvmField val field: Int,
) : () -> Unit {
    override fun invoke() {
        when (field) {
            0 -> {
                // The flip reads from the state snapshot but writes into a copy of
                // owner.config.value.
                val enabled = !((state.value as TodayWatchPluginConfig).showReasonHint)
                owner.updateConfig(owner.config.value.copy(showReasonHint = enabled))
            }
            else -> {
                val currentJob = owner.refreshJob
                // The previous refresh job gets f(null) before it is replaced, and state is set to
                // false after the new launch.
                currentJob?.f(null)
                owner.refreshJob = he.d0_2.u(app.scope.AppScope.scope, null, app.network2.TodayWatchRefreshTask(owner, null, 0), 3)
                state.value = false
            }
        }
    }
}
