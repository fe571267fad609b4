package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ActionStatusCoroutine

/**
 * 从 ActionRepository 加载三类数据，加载失败时返回默认值。
 */
internal class CoinCountLoader(
    private val info: ViewInfo
) {
    /** 点赞状态加载 */
    suspend fun loadLike(): Boolean {
        // runCatching also catches cancellation, so any failure or a cancelled load yields
        // not-liked.
        return runCatching { ActionStatusCoroutine.checkLikeStatus(info.aid) }.getOrDefault(false)
    }

    /** 投币数加载 */
    suspend fun loadCoin(): Int {
        // A failed load reports zero coins, which coinVote then treats as the full two-coin
        // allowance.
        return runCatching { ActionStatusCoroutine.checkCoinStatus(info.aid) }.getOrDefault(0)
    }

    /** 收藏状态加载 */
    suspend fun loadFavourite(): Boolean {
        return runCatching { ActionStatusCoroutine.checkFavoriteStatus(info.aid) }.getOrDefault(false)
    }
}
