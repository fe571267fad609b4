package com.dalnedex.app.data.repository

import app.detail.LiveDanmakuConnection
import app.liveplayer.LiveDanmakuHandler
import kotlinx.coroutines.CoroutineScope
import live.LivePlayerViewModel

/**
 * Watches the danmaku connection's state for the room's current connect (generation) and shows
 * it in the live room.
 */
class PlaybackMonitorCoroutine(
    private val connection: LiveDanmakuConnection,
    private val viewModel: LivePlayerViewModel,
    private val roomId: Long,
    private val generation: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connection.state.collect(LiveDanmakuHandler(viewModel, roomId, generation, 0))
    }
}
