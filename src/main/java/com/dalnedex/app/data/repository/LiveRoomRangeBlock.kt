package com.dalnedex.app.data.repository

import kotlinx.coroutines.CoroutineScope

/**
 * The body of LiveRepository.fetchRange: one page of the followed uploaders who are live.
 */
class LiveRoomRangeBlock(private val count: Int, private val startIndex: Int) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = loadFollowedLiveUsers(startIndex, count)
}
