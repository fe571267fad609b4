package com.dalnedex.app.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import playback.NoticeHost

// Split out of UploaderInfoCoroutine.kt (an R8-merged file): no written class holds the player
// state with a bangumi notice, currentItem and resolveBangumiNotice that NoticeHost stands for.
suspend fun NoticeHost.loadBangumiNotice(
    bvid: String,
    cid: Long,
) {
    val notice =
        withContext(Dispatchers.IO) {
            resolveBangumiNotice(cid, bvid)
        } ?: ""
    // Only apply the notice if the same item is still shown
    if (currentItem.bvid == bvid && currentItem.cid == cid) {
        _uiState.update { it.copy(bangumiNotice = notice) }
    }
}
