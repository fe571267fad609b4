package com.dalnedex.app.data.repository

/**
 * The dynamic feed's paging state per screen; each screen starts at [firstPage] with more to load.
 */
class RetryPolicy(private val firstPage: Int) {
    private val states = HashMap<FeedScreen, DynamicFeedState>()

    @Synchronized
    fun stateOf(screen: FeedScreen): DynamicFeedState = states.getOrPut(screen) { DynamicFeedState(firstPage) }

    fun isEndReached(screen: FeedScreen): Boolean = !stateOf(screen).hasMore
}
