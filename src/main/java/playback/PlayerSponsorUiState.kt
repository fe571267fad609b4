/*
 * SponsorBlock state the player shows, including segments and the current skip notice.
 */
package playback

import com.dalnedex.app.feature.plugin.SponsorBlockConfig

data class PlayerSponsorUiState(
    val enabled: Boolean,
    val showSkipNotice: Boolean,
    val currentSegmentUuid: String?,
    val segments: List<*>,
    val config: SponsorBlockConfig
)
