/*
 * Flips one boolean flag of the SponsorBlock plugin config when invoked, so an instance can serve
 * as a click callback; the integer type picks the flag.
 */
package app.account.ui

import androidx.compose.runtime.State
import plugins.SponsorBlockPlugin
import com.dalnedex.app.feature.plugin.SponsorBlockConfig

class SponsorBlockToggle(val viewModel: SponsorBlockPlugin, val configState: State<SponsorBlockConfig>, val type: Int) : () -> Unit {
    override fun invoke() {
        // Every type outside 0 to 7 falls to the else branch and toggles skipFiller.
        when (type) {
            // The negated value is read from configState, but the copy starts from the plugin's
            // current config.value, so the other fields keep their latest values.
            0 -> viewModel.update(viewModel.config.value.copy(autoSkip = !configState.value.autoSkip))
            1 -> viewModel.update(viewModel.config.value.copy(showSkipPrompt = !configState.value.showSkipPrompt))
            2 -> viewModel.update(viewModel.config.value.copy(skipSponsor = !configState.value.skipSponsor))
            3 -> viewModel.update(viewModel.config.value.copy(skipIntro = !configState.value.skipIntro))
            4 -> viewModel.update(viewModel.config.value.copy(skipOutro = !configState.value.skipOutro))
            5 -> viewModel.update(viewModel.config.value.copy(skipInteraction = !configState.value.skipInteraction))
            6 -> viewModel.update(viewModel.config.value.copy(skipSelfPromo = !configState.value.skipSelfPromo))
            7 -> viewModel.update(viewModel.config.value.copy(skipPreview = !configState.value.skipPreview))
            else -> viewModel.update(viewModel.config.value.copy(skipFiller = !configState.value.skipFiller))
        }
    }
}
