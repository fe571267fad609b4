package app.bangumi.detail

import com.dalnedex.app.data.model.response.BangumiDetail
import com.dalnedex.app.data.model.response.BangumiEpisode

/**
 * State of the bangumi detail page. seasonId and episodeId are the ids the page was opened with;
 * selectedSeasonId is the season whose episodes are shown.
 */
data class BangumiDetailUiState(
    val seasonId: Long = 0L,
    val episodeId: Long = 0L,
    val detail: BangumiDetail? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isFollowed: Boolean = false,
    val selectedSeasonId: Long = 0L,
    val episodes: List<BangumiEpisode> = emptyList()
)
