@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import com.dalnedex.app.data.model.response.BangumiDetail
import com.dalnedex.app.data.repository.followBangumi
import com.dalnedex.app.data.repository.unfollowBangumi
import app.bangumi.detail.BangumiDetailUiState
import app.bangumi.detail.BangumiDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The constructor used fixes kind, and invoke casts target and handler back to the types that
 * constructor took.
 *
 * Only kind 2, the bangumi page's follow toggle, is here; kinds 0 and 1, which R8 merged into this
 * class, wait in pending/ as SeasonLoadTask.2.kt.
 */
class SeasonLoadTask private constructor(
    val kind: Int,
    val target: Any?,
    val primaryFlag: Boolean,
    val secondaryFlag: Boolean,
    val handler: Any?,
) : suspend (CoroutineScope) -> Any? {
    constructor(
        primaryFlag: Boolean,
        detail: BangumiDetail,
        viewModel: BangumiDetailViewModel,
        secondaryFlag: Boolean,
    ) : this(2, detail, primaryFlag, secondaryFlag, viewModel)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            else -> {
                val detail = target as BangumiDetail
                // primaryFlag true follows the season and false unfollows it.
                val result = if (primaryFlag) {
                    followBangumi(detail.seasonId)
                } else {
                    unfollowBangumi(detail.seasonId)
                }
                val viewModel = handler as BangumiDetailViewModel
                // On failure, write the stored flag back into the UI state.
                if (result.exceptionOrNull() != null) {
                    (viewModel.mutableState as MutableStateFlow<BangumiDetailUiState>).update { it.copy(isFollowed = secondaryFlag) }
                }
                // Returns Unit whether the request succeeded or failed. On success the UI state is
                // left as it is.
                return Unit
            }
        }
    }
}
