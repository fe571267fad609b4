/*
 * Commits the text field's contents to the filter configuration held in the plugin's config flow,
 * then resets the input. The kind chooses the target: 0 adds a keyword, 1 adds a numeric id to
 * blockedUpMids, 2 adds a name to blockedUpNames, and any other kind sets the fourth config value
 * from an integer. Each change is passed to viewModel.update as a copy of the current
 * AdFilterConfig, read from config.value at that moment. After every kind, resetFlag becomes false
 * and inputState is emptied, even when nothing was added.
 */
package app.account.ui

import androidx.compose.runtime.MutableState
import plugins.ContentFilterPlugin
import com.dalnedex.app.feature.plugin.AdFilterConfig
import kotlinx.coroutines.flow.MutableStateFlow

class FilterInputAction(
    val viewModel: ContentFilterPlugin,
    val inputState: MutableState<String>,
    val resetFlag: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val value = inputState.value
                val config: MutableStateFlow<AdFilterConfig> = viewModel.config
                // Trimming first means "  Ads " is stored as "Ads", and input made only of spaces
                // becomes empty and is skipped by the length check.
                val s = value.trim().toString()
                if (s.length != 0) {
                    val blockedKeywords = (config.value as AdFilterConfig).blockedKeywords
                    var found = false
                    if (blockedKeywords == null || !blockedKeywords.isEmpty()) {
                        // Matching ignores case, so with "ads" already listed, submitting "ADS"
                        // sets found to true.
                        found = blockedKeywords!!.any { it.equals(s, true) }
                    }
                    // An entry equal to an existing one, ignoring case, is not added again, so
                    // repeated submits leave the list unchanged.
                    if (!found) {
                        // The new keyword is appended after the entries already in the list.
                        viewModel.update(
                            (config.value as AdFilterConfig).copy(
                                blockedKeywords = (config.value as AdFilterConfig).blockedKeywords + s
                            )
                        )
                    }
                }
                // This runs whether or not anything was added, so blank or duplicate input is
                // cleared too.
                resetFlag.value = false
                inputState.value = ""
            }
            1 -> {
                // toLongOrNull gives null for "", for "12a" and for numbers outside the Long
                // range.
                val number = inputState.value.toLongOrNull()
                // If the input is not a number, nothing is added and the input is still cleared.
                if (number != null) {
                    val longValue = number.toLong()
                    val config = viewModel.config
                    // Only positive ids not yet listed are added: "0" and "-7" parse but are
                    // dropped, and "123" submitted twice is stored once, because the check here is
                    // exact numeric equality.
                    if (longValue > 0L && !(config.value as AdFilterConfig).blockedUpMids.contains(longValue)) {
                        viewModel.update(
                            (config.value as AdFilterConfig).copy(
                                blockedUpMids = (config.value as AdFilterConfig).blockedUpMids + longValue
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
                val s = value.trim().toString()
                if (s.length != 0) {
                    val blockedUpNames = (config.value as AdFilterConfig).blockedUpNames
                    var found = false
                    if (blockedUpNames == null || !blockedUpNames.isEmpty()) {
                        // This is the same case-insensitive duplicate check as for keywords,
                        // applied to names.
                        found = blockedUpNames!!.any { it.equals(s, true) }
                    }
                    if (!found) {
                        viewModel.update(
                            (config.value as AdFilterConfig).copy(
                                blockedUpNames = (config.value as AdFilterConfig).blockedUpNames + s
                            )
                        )
                    }
                }
                resetFlag.value = false
                inputState.value = ""
            }
            else -> {
                // "0" parses to 0 and is raised to 1 below, while "abc" gives null and leaves the
                // config unchanged.
                val number = inputState.value.toIntOrNull()
                if (number != null) {
                    val intValue = number.toInt()
                    viewModel.update(
                        // Only the fourth setting changes (at least 1); the first three keep their values
                        (viewModel.config.value as AdFilterConfig).let {
                            it.copy(
                                it.component1(), it.component2(), it.component3(), if (intValue < 1) 1 else intValue
                            )
                        }
                    )
                }
                // As in the other kinds, the input is reset even when parsing failed.
                resetFlag.value = false
                inputState.value = ""
            }
        }
    }
}
