/*
 * Applies the outcome of a coin request to the detail screen's state flow. The repository call
 * runs first, and its Result is dropped if the screen has moved to another video in the meantime.
 * Success adjusts the like and coin counts, the balance and a feedback message. Failure only
 * closes the dialog and reports the error. Both paths clear coinActionLoading.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ActionRepository
import kotlinx.coroutines.flow.update

internal suspend fun coinVote(
    info: ViewInfo,
    amount: Int,
    liked: Boolean,
    state: DetailViewModel
) {
    val result = ActionRepository.addToFolder(info.aid, amount, liked)
    // Comparing bvid means a reply that arrives after the user opened another video leaves the new
    // video's state untouched.
    if (state.currentBvid != info.bvid) {
        return
    }
    val stateFlow = state.stateFlow
    val value = result.getOrNull()
    if (value != null) {
        stateFlow.update { current ->
            // 单个视频最多可投 2 个硬币
            val totalCoinBefore = current.coinCount.coerceIn(0, 2)
            val availableCoinBefore = (2 - totalCoinBefore).coerceIn(0, 2)
            val normalizedCoinAmount = amount.coerceAtLeast(0)
            // Only the coins still allowed count. With coinCount 1 and amount 2,
            // availableCoinBefore is 1 and coinDelta is 1, so nextTotalCoin becomes 2 and
            // stat.coin and accountCoinBalance each move by 1.
            val coinDelta = normalizedCoinAmount.coerceAtMost(availableCoinBefore)
            val nextTotalCoin = if (coinDelta > 0) {
                (current.coinCount + coinDelta).coerceIn(0, 2)
            } else {
                current.coinCount.coerceIn(0, 2)
            }
            // A like sent with the coins raises the like count only if the video was not already
            // liked, so it is never counted twice.
            val shouldApplyLikeIncrement = liked && (!current.isLiked)
            val likeIncrement = if (shouldApplyLikeIncrement) 1 else 0
            current.copy(
                viewInfo = current.viewInfo?.let { view ->
                    view.copy(
                        stat = view.stat.copy(
                            like = (view.stat.like + likeIncrement).coerceAtLeast(0),
                            coin = (view.stat.coin + coinDelta).coerceAtLeast(0)
                        )
                    )
                },
                isLiked = current.isLiked || liked,
                coinCount = nextTotalCoin,
                coinActionLoading = false,
                coinDialogVisible = false,
                accountCoinBalance = current.accountCoinBalance?.let { balance ->
                    (balance - coinDelta).coerceAtLeast(0)
                },
                actionFeedbackMessage = if (shouldApplyLikeIncrement) {
                    "投币成功，已点赞"
                } else {
                    "投币成功"
                }
            )
        }
    } else {
        val exception = result.exceptionOrNull()
        stateFlow.update { current ->
            val nextCoin = if (exception?.message?.contains("已投满2个硬币") == true) {
                2
            } else {
                current.coinCount.coerceIn(0, 2)
            }
            current.copy(
                coinCount = nextCoin,
                coinActionLoading = false,
                coinDialogVisible = false,
                actionFeedbackMessage = exception?.message ?: "投币失败"
            )
        }
    }
}
