/*
 * Runs one of three suspend tasks, chosen by the constructor used. One returns a first page from a
 * shared prefetch slot in AppRuntime when one is ready or still running, and otherwise fetches the
 * page. The others call into an e0.u0 with the stored index, or load a live-room page for a
 * category.
 */
package com.dalnedex.app.data.repository

import app.home.feed2.LiveCategory
import runtime.AppRuntime

class SyncCoroutine private constructor(
    private val kind: Int,
    private val index: Int,
    private val target: Any?
) : suspend (Any?) -> Any? {

    constructor(page: Int, repository: PrefetchingRepository) : this(0, page, repository)

    constructor(state: e0.u0, index: Int) : this(1, index, state)

    constructor(category: LiveCategory) : this(2, 0, category)

    override suspend fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = target as PrefetchingRepository
                val page = index
                if (page == 0) {
                    // A finished prefetch of the first page is handed out once and then cleared
                    val prefetched = AppRuntime.prefetchedResult?.let { result ->
                        AppRuntime.prefetchedResult = null
                        AppRuntime.prefetchJob = null
                        result
                    }
                    if (prefetched != null) {
                        return prefetched
                    }
                    // With no stored result yet, a running prefetch is awaited instead of starting
                    // a duplicate request.
                    val prefetchRunning = AppRuntime.prefetchJob?.isActive == true
                    if (page == 0 && prefetchRunning) {
                        val awaited = repository.awaitPrefetch()
                        if (awaited != null) {
                            // Clearing the slot after the wait keeps the same result from being
                            // handed out again by a later call.
                            if (AppRuntime.prefetchedResult != null) {
                                AppRuntime.prefetchedResult = null
                                AppRuntime.prefetchJob = null
                            }
                            return awaited
                        }
                    }
                }
                // Reached for later pages, with no prefetch, or when awaiting yielded null.
                return repository.fetchPage(page)
            }

            1 -> {
                (target as e0.u0).E.e(index)
                return Unit
            }

            else -> {
                // Here the page comes from the call's argument, and getOrThrow rethrows a failed
                // load.
                val page = (arg as Number).toInt()
                return LiveRepository.loadRoomsPage(page, (target as LiveCategory).areaId).getOrThrow()
            }
        }
    }
}
