/*
 * Loads a bangumi season brief for the id held in cid and writes it into the
 * BangumiDetailViewModel passed as arg, through that model's mutableState flow. Each result is
 * applied only while selectedSeasonId still equals the requested id, so a reply for a season
 * already left is dropped. Success fills detail and episodes and clears loading and error; failure
 * clears loading and sets a message.
 */
package com.dalnedex.app.data.repository

import app.bangumi.detail.BangumiDetailUiState
import app.bangumi.detail.BangumiDetailViewModel
import com.dalnedex.app.data.model.response.BangumiDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 按 type 分派的挂起代码块，cid 与 arg 为各分支捕获的值
 *
 * Only kind 7, the bangumi page's season load that BangumiDetailViewModel.loadSeason launches, is
 * here; the other kinds wait in pending/ as RepositorySuspendLambda.2.kt.
 */
class RepositorySuspendLambda(
    val cid: Long,
    private val type: Int,
) : suspend (Any?) -> Any? {

    var arg: Any? = null

    constructor(cid: Long, arg: Any?, type: Int) : this(cid, type) {
        this.arg = arg
    }

    override suspend fun invoke(value: Any?): Any? {
        when (type) {
            else -> {
                val targetSeasonId = cid
                val owner = arg as BangumiDetailViewModel

                val result = BangumiEpisodeRepository.fetchSeasonBrief(targetSeasonId)

                result.onSuccess { detail: BangumiDetail ->
                    if (owner.uiState.value.selectedSeasonId == targetSeasonId) {
                        // isFollowed is true only when userStatus.follow is exactly 1, and a null
                        // episode list becomes empty.
                        owner.uiState.update { state ->
                            state.copy(
                                detail = detail,
                                isLoading = false,
                                error = null,
                                isFollowed = (detail.userStatus?.follow?.takeIf { it == 1 }) != null,
                                episodes = detail.episodes ?: emptyList()
                            )
                        }
                    }
                }

                // The selection is re-read here, since it may have changed while the fetch was
                // suspended; a null message falls back to the default text.
                val exception = result.exceptionOrNull()
                if (exception != null && owner.uiState.value.selectedSeasonId == targetSeasonId) {
                    owner.uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = exception.message ?: "加载季度数据失败"
                        )
                    }
                }
                return Unit
            }
        }
    }
}

// The view model's state flow, under the name this class reads it by.
@Suppress("UNCHECKED_CAST")
private val BangumiDetailViewModel.uiState: MutableStateFlow<BangumiDetailUiState>
    get() = mutableState as MutableStateFlow<BangumiDetailUiState>
