/*
 * Requests the "all" dynamic feed for an offset, optionally sending the state's saved lastOffset
 * as the history offset.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient

class DynamicFeedFetcher(
    private val offset: String,
    private val useSavedOffset: Boolean,
    private val currentState: DynamicFeedState
) {
    suspend fun fetch(): Any? {
        // A blank offset falls back to the saved one when requested
        val historyOffset = if (offset.isBlank() && useSavedOffset) {
            currentState.lastOffset
        } else {
            ""
        }
        return ApiClient.dynamicApi.value.getDynamicFeed(
            "all",
            offset,
            historyOffset
        )
    }
}
