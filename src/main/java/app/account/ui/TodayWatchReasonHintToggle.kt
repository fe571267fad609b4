package app.account.ui

import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import androidx.compose.runtime.MutableState
import app.network2.clearTodayWatchPersonalization
import kotlinx.coroutines.launch

class TodayWatchReasonHintToggle(
    @JvmField val owner: app.network2.TodayWatchPlugin,
    @JvmField val state: MutableState<Any?>,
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
                // The previous refresh job gets cancel(null) before it is replaced, and state is set to
                // false after the new launch.
                currentJob?.cancel(null)
                owner.refreshJob = app.scope.AppScope.scope.launch { owner.clearTodayWatchPersonalization() }
                state.value = false
            }
        }
    }
}
