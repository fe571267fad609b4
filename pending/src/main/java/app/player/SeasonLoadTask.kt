@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.compose.runtime.snapshotFlow
import com.dalnedex.app.data.model.response.BangumiDetail
import com.dalnedex.app.data.repository.followBangumi
import com.dalnedex.app.data.repository.unfollowBangumi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

/**
 * The constructor used fixes kind, and invoke casts target and handler back to the types that
 * constructor took.
 */
class SeasonLoadTask private constructor(
    val kind: Int,
    val target: Any?,
    val primaryFlag: Boolean,
    val secondaryFlag: Boolean,
    val handler: Any?,
) : suspend (CoroutineScope) -> Any? {
    constructor(
        state: c0.z_2,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        handler: () -> Unit,
    ) : this(0, state, primaryFlag, secondaryFlag, handler)

    constructor(
        executor: androidx.room.RoomDatabase,
        handler: (Any?) -> Unit,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
    ) : this(1, executor, primaryFlag, secondaryFlag, handler)

    constructor(
        primaryFlag: Boolean,
        detail: BangumiDetail,
        viewModel: app.bangumi.detail.BangumiViewModel,
        secondaryFlag: Boolean,
    ) : this(2, detail, primaryFlag, secondaryFlag, viewModel)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // snapshotFlow does not complete on its own, so this collect suspends until the
                // scope is cancelled. distinctUntilChanged drops repeated values.
                snapshotFlow(StateSnapshotReader(target as c0.z_2, 0))
                    .distinctUntilChanged()
                    .collect(SnapshotCollector(primaryFlag, secondaryFlag, handler as () -> Unit))
                return Unit
            }
            1 -> {
                val executor = target as androidx.room.RoomDatabase
                val block = i8.RequestBlock(executor, null, handler as (Any?) -> Unit, secondaryFlag, primaryFlag)
                return executor.useConnection(primaryFlag, block as suspend (androidx.room.Transactor) -> Any?)
            }
            else -> {
                val detail = target as BangumiDetail
                // primaryFlag true follows the season and false unfollows it.
                val result = if (primaryFlag) {
                    followBangumi(detail.seasonId)
                } else {
                    unfollowBangumi(detail.seasonId)
                }
                val viewModel = handler as app.bangumi.detail.BangumiViewModel
                // On failure, write the stored flag back into the UI state.
                if (result.exceptionOrNull() != null) {
                    viewModel.uiState.update { it.copy(isFollowing = secondaryFlag) }
                }
                // Returns Unit whether the request succeeded or failed. On success the UI state is
                // left as it is.
                return Unit
            }
        }
    }
}
