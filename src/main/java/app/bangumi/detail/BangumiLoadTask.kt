package app.bangumi.detail

import com.dalnedex.app.data.model.response.BangumiDetail
import com.dalnedex.app.data.repository.BangumiEpisodeRepository
import com.dalnedex.app.data.repository.followBangumi
import com.dalnedex.app.data.repository.refreshBangumiDetail
import com.dalnedex.app.data.repository.unfollowBangumi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads launched by BangumiDetailViewModel. Kind 0 loads the detail the page was opened with,
 * kind 1 the season picked in the season tabs. Kind 2 follows season seasonId and kind 3 unfollows
 * it (written after pending SeasonLoadTask kind 2, which joins here once it comes in): toggleFollow flipped the flag before
 * the launch, and a failure writes the old flag back; on success the state is left as it is.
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
            2, 3 -> {
                val follow = kind == 2
                val result = if (follow) followBangumi(seasonId) else unfollowBangumi(seasonId)
                if (result.exceptionOrNull() != null) {
                    state.update { it.copy(isFollowed = !follow) }
                }
            }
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
