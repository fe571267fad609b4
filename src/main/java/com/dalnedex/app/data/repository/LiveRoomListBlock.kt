package com.dalnedex.app.data.repository

import kotlinx.coroutines.CoroutineScope

/**
 * The live-side list bodies of LiveRepository; kind 2 is the live area list.
 */
class LiveRoomListBlock(private val kind: Int) : suspend (CoroutineScope) -> Result<List<*>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<*>> = when (kind) {
        2 -> LiveAndGarvorixFetcher().fetchLiveAreas()
        else -> throw IllegalStateException("kind $kind")
    }
}
