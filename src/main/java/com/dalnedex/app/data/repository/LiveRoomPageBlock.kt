/*
 * Fetches a live room's stream at one quality. A non-zero code or missing data throws inside
 * runCatching, so the caller gets a failure carrying the server message or, when that is blank,
 * the code.
 */
package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.LivePlayUrlData
import kotlinx.coroutines.CoroutineScope

/**
 * The body of LiveRepository.fetchRoomPage: the room's stream at the asked quality.
 */
class LiveRoomPageBlock(private val roomId: Long, private val qualityNumber: Int) : suspend (CoroutineScope) -> Result<LivePlayUrlData> {
    override suspend fun invoke(scope: CoroutineScope): Result<LivePlayUrlData> = runCatching {
        val response = LiveRepository.api.getLivePlayUrl(roomId, qualityNumber)
        if (response.code != 0 || response.data == null) {
            throw Exception(response.message.ifBlank { "直播流加载失败(${response.code})" })
        }
        response.data
    }
}
