package app.bangumi.detail

import com.dalnedex.app.data.repository.refreshBangumiDetail
import kotlinx.coroutines.CoroutineScope

/**
 * Loads launched by BangumiDetailViewModel. Kind 0 loads the detail the page was opened with;
 * the season picked in the season tabs loads through RepositorySuspendLambda
 * kind 7.
 */
class BangumiLoadTask(
    private val viewModel: BangumiDetailViewModel,
    private val seasonId: Long,
    private val episodeId: Long,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.refreshBangumiDetail(seasonId, episodeId)
        }
    }
}
