package com.dalnedex.app.data.repository

// Split out of RepoFetchCoroutine.kt (an R8-merged file): no caller names it and no written class
// has a prefetch(Long, Long) for its receiver.
internal suspend fun prefetchFilterCache(ownerId: Long, entryId: Long) {
    runCatching { BiliRepository.prefetch(ownerId, entryId) }
}
