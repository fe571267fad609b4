package app.account.ui

import androidx.compose.runtime.MutableState
import app.network2.AdFilterStore
import com.dalnedex.app.feature.plugin.AdFilterConfig
import app.codec.j_2
import app.codec.q_2
import ke.n0_2
import ld.m_2

/**
 * Submit handler for one filter field, chosen by kind: 0 adds a blocked keyword, 1 a blocked up
 * mid, 2 a blocked up name, and any other kind replaces the fourth config setting. Every branch
 * clears the input and sets resetFlag to false, even when the config is left unchanged.
 */
class FilterInputAction(
    val viewModel: AdFilterStore,
    val inputState: MutableState<String>,
    val resetFlag: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val value = inputState.value
                val config: n0_2 = viewModel.config
                val s = j_2.W0(value).toString()
                if (s.length != 0) {
                    val blockedKeywords = (config.value as AdFilterConfig).blockedKeywords
                    var found = false
                    // An empty list skips the scan, so found stays false and the entry is added.
                    if (blockedKeywords == null || !blockedKeywords.isEmpty()) {
                        found = blockedKeywords!!.any { q_2.g0(it, s, true) }
                    }
                    // An entry that q_2.g0 matches against an existing one is not added again, so
                    // repeated submits leave the list unchanged.
                    if (!found) {
                        viewModel.updateConfig(
                            (config.value as AdFilterConfig).copy(
                                blockedKeywords = m_2.R0((config.value as AdFilterConfig).blockedKeywords, s)
                            )
                        )
                    }
                }
                resetFlag.value = false
                inputState.value = ""
            }
            1 -> {
                val number = q_2.p0(inputState.value)
                // If p0 yields null, nothing is added and the input is still cleared.
                if (number != null) {
                    val longValue = number.toLong()
                    val config = viewModel.config
                    // Zero, negative or already listed ids are ignored.
                    if (longValue > 0L && !(config.value as AdFilterConfig).blockedUpMids.contains(longValue)) {
                        viewModel.updateConfig(
                            (config.value as AdFilterConfig).copy(
                                blockedUpMids = m_2.R0((config.value as AdFilterConfig).blockedUpMids, longValue)
                            )
                        )
                    }
                }
                resetFlag.value = false
                inputState.value = ""
            }
            2 -> {
                val value = inputState.value
                val config = viewModel.config
                val s = j_2.W0(value).toString()
                if (s.length != 0) {
                    val blockedUpNames = (config.value as AdFilterConfig).blockedUpNames
                    var found = false
                    if (blockedUpNames == null || !blockedUpNames.isEmpty()) {
                        found = blockedUpNames!!.any { q_2.g0(it, s, true) }
                    }
                    if (!found) {
                        viewModel.updateConfig(
                            (config.value as AdFilterConfig).copy(
                                blockedUpNames = m_2.R0((config.value as AdFilterConfig).blockedUpNames, s)
                            )
                        )
                    }
                }
                resetFlag.value = false
                inputState.value = ""
            }
            else -> {
                // Example: 0 or -5 is stored as 1, and 12 stays 12.
                val number = q_2.o0(inputState.value)
                if (number != null) {
                    val intValue = number.toInt()
                    viewModel.updateConfig(
                        // Only the fourth setting changes (at least 1); the first three keep their values
                        (viewModel.config.value as AdFilterConfig).let {
                            it.copy(
                                it.component1(), it.component2(), it.component3(), if (intValue < 1) 1 else intValue
                            )
                        }
                    )
                }
                resetFlag.value = false
                inputState.value = ""
            }
        }
    }
}
