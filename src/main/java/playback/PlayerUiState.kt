package playback

import app.player.PanelOption
import com.dalnedex.app.data.model.response.ViewInfo

/**
 * What the player screen shows. The no-argument instance is the state a new load starts from:
 * loading, no error, no video info, no resume prompt, no online count.
 */
data class PlayerUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    /** Shown over the video while a load or switch runs. */
    val loadingMessage: String? = null,
    /** A passing message over the video. */
    val notice: String? = null,
    /** A message drawn over the video until it is dismissed. */
    val overlay: String? = null,
    /** The options the open panel lists. */
    val entries: List<PanelOption> = emptyList(),
    val viewInfo: ViewInfo? = null,
    val pageInfo: PlaybackPageInfo? = null,
    val currentQuality: Int = 0,
    val qualityOptions: List<QualityOption> = emptyList(),
    val speed: Float = 1f,
    val resumePrompt: ResumePlaybackPrompt? = null,
    val onlineCount: Int? = null,
    /** The page's heatmap over the progress bar; empty when the page has none. */
    val heatmap: List<ProgressHeatmapPoint> = emptyList(),
    /** The page played to its end and no end action has moved on. */
    val isEnded: Boolean = false,
    /** Set when the end action leaves the player; the screen then closes. */
    val exitPlayer: ExitPlayer? = null,
)
