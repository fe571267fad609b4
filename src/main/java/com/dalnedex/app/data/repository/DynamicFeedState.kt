package com.dalnedex.app.data.repository

/**
 * Paging state of the dynamic feed on one screen: the offset of the next page, the update baseline
 * of the last first page (lastOffset), the pages loaded so far and whether more follow.
 */
class DynamicFeedState(var page: Int) {
    var nextOffset: String = ""
    var lastOffset: String = ""
    var hasMore: Boolean = true
}
