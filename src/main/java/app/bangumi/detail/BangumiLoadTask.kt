package app.bangumi.detail

import com.dalnedex.app.data.model.response.BangumiDetail
import com.dalnedex.app.data.repository.BangumiEpisodeRepository
import com.dalnedex.app.data.repository.refreshBangumiDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads launched by BangumiDetailViewModel. Kind 0 loads the detail the page was opened with,
 * kind 1 the season picked in the season tabs.
 */
class BangumiLoadTask(
    private val viewModel: BangumiDetailViewModel,
    private val seasonId: Long,
    private val episodeId: Long,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val state = viewModel.mutableState as kotlinx.coroutines.flow.MutableStateFlow<BangumiDetailUiState>
        when (kind) {
            0 -> viewModel.refreshBangumiDetail(seasonId, episodeId)
            else -> {
                val result = BangumiEpisodeRepository.fetchSeasonBrief(seasonId)
                result.onSuccess { detail: BangumiDetail ->
                    // A season picked meanwhile wins over this one.
                    if (state.value.selectedSeasonId == seasonId) {
                        state.update {
                            it.copy(
                                detail = detail,
                                isLoading = false,
                                error = null,
                                isFollowed = detail.userStatus?.follow == 1,
                                episodes = detail.episodes
                            )
                        }
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null && state.value.selectedSeasonId == seasonId) {
                    state.update { it.copy(isLoading = false, error = error.message ?: "加载季度数据失败") }
                }
            }
        }
    }
}
