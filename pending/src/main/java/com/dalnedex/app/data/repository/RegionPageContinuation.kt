package com.dalnedex.app.data.repository

/**
 * The second fetchPage argument is always 1; the other values pass through unchanged.
 */
suspend fun loadRegionPage(
    rid: Long,
    pageNum: Int,
    pageSize: Int,
    order: Int
) = HistoryEntry.fetchPage(rid, 1, pageNum, pageSize, order)
