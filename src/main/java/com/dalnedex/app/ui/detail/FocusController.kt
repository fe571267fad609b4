package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.StartupWarmupTask
import com.dalnedex.app.data.repository.ActionStatusCoroutine
import com.dalnedex.app.data.repository.CreatorCardStats
import com.dalnedex.app.data.repository.fetchCreatorStatsOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

/**
 * Loads the creator's stats, the follow status and the account data in parallel and
 * merges them into the UI state, but only while [videoId] is still the shown video.
 */
fun loadCreatorAndAccountStats(
    info: ViewInfo,
    viewModel: DetailViewModel,
    videoId: String?
): suspend CoroutineScope.() -> Unit = {
    val mid = info.owner.mid
    val creatorStatsDeferred = async { fetchCreatorStatsOrNull(mid) }
    val followingDeferred = async {
        // A non-positive mid is not followed; any failure, cancellation included, reads as false.
        if (mid <= 0L) false else runCatching { ActionStatusCoroutine.checkFollowStatus(mid) }.getOrDefault(false)
    }
    val navDeferred = async { StartupWarmupTask(2).run() }
    val creatorStats = creatorStatsDeferred.await() as CreatorCardStats?
    val isFollowing = followingDeferred.await() as Boolean
    val navData = navDeferred.await() as NavData?
    val coinBalance = navData?.let { it.money.toInt().coerceAtLeast(0) }
    if (viewModel.currentBvid == videoId) {
        // The three requests run concurrently, and the merge is skipped if another video became
        // current meanwhile. A negative coin balance becomes 0, for example -3 becomes 0.
        viewModel.stateFlow.update { state ->
            state.copy(
                creatorFollowerCount = creatorStats?.followerCount ?: state.creatorFollowerCount,
                accountCoinBalance = coinBalance ?: state.accountCoinBalance,
                isFollowing = isFollowing
            )
        }
    }
}
