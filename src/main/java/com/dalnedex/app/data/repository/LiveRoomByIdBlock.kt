package com.dalnedex.app.data.repository

import kotlinx.coroutines.CoroutineScope

/**
 * The body of LiveRepository.fetchById: the room's detail.
 */
class LiveRoomByIdBlock(private val roomId: Long) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = loadLiveRoomDetail(roomId)
}
