package com.dalnedex.app.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Two members of ActionStatusCoroutine whose callees (FeedRepository.refreshFeedItem, ItemRepository)
// are missing; they wait here, as extensions of that object, until those are written.

suspend fun ActionStatusCoroutine.refreshFeedItem(aid: Long): Unit = withContext(Dispatchers.IO) {
    FeedRepository.refreshFeedItem(aid)
}

suspend fun ActionStatusCoroutine.fetchItem(id: Long) = withContext(Dispatchers.IO) {
    ItemRepository.fetchItem(id)
}
