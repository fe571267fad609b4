package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.Page
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The page to prefetch after the current one: set from the video's page queue, cleared when
 * another video loads.
 */
class PrefetchController {
    /**
     * The next page of the current video, with that video's ids.
     */
    data class Target(val bvid: String, val aid: Long, val cid: Long)

    var prefetchJob: Job? = null

    private val _state = MutableStateFlow<Target?>(null)
    val state: StateFlow<Target?> = _state

    fun updateState(transform: (Target?) -> Target?) {
        _state.update(transform)
    }

    /**
     * The page after [currentIndex] becomes the target; on the last page there is none.
     */
    fun resetFromQueue(pages: List<Page>, currentIndex: Int, currentBvid: String, currentAid: Long) {
        val next = pages.getOrNull(currentIndex + 1)
        updateState { if (next != null && next.cid > 0L) Target(currentBvid, currentAid, next.cid) else null }
    }
}
