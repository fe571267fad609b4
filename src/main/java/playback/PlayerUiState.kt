package playback

import com.dalnedex.app.data.model.response.ViewInfo

/**
 * What the player screen shows. The no-argument instance is the state a new load starts from:
 * loading, no error, no video info, no resume prompt, no online count.
 */
data class PlayerUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val viewInfo: ViewInfo? = null,
    val pageInfo: PlaybackPageInfo? = null,
    val currentQuality: Int = 0,
    val qualityOptions: List<QualityOption> = emptyList(),
    val speed: Float = 1f,
    val resumePrompt: ResumePlaybackPrompt? = null,
    val onlineCount: Int? = null,
)
