/*
 * Whether the SponsorBlock plugin is enabled, along with its configuration.
 */
package playback

import com.dalnedex.app.feature.plugin.SponsorBlockConfig

data class PlayerSponsorPluginUiState(
    val enabled: Boolean = false,
    val config: SponsorBlockConfig = SponsorBlockConfig()
)
