/*
 * Reloads like, favourite and coin status for a video at the same time, then writes them into the
 * view model state in one update, but only if that video is still current.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.refreshDetailAction(
    viewInfo: ViewInfo,
    viewModel: DetailViewModel,
    bvid: String
) {
    delay(260)
    // If the video changes during the wait, the refresh ends before any load starts.
    if (viewModel.currentBvid != bvid) return

    val isLikedDeferred = async {
        CoinCountLoader(viewInfo).loadLike()
    }
    val isFavouredDeferred = async {
        CoinCountLoader(viewInfo).loadFavourite()
    }
    val coinCountDeferred = async {
        CoinCountLoader(viewInfo).loadCoin()
    }

    val isLiked = isLikedDeferred.await()
    val isFavoured = isFavouredDeferred.await()
    // Out-of-range counts are clamped, so 5 becomes 2 and -1 becomes 0.
    val coinCount = coinCountDeferred.await().coerceIn(0, 2)

    // Checked again because the video may have changed while the loads ran.
    if (viewModel.currentBvid == bvid) {
        viewModel.stateFlow.update {
            it.copy(
                isLiked = isLiked,
                isFavoured = isFavoured,
                // A running coin or triple action owns the coin count
                coinCount = if (it.isTripleActionLoading || it.coinActionLoading) {
                    it.coinCount
                } else {
                    coinCount
                }
            )
        }
    }
}
