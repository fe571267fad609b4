package com.dalnedex.app.data.repository

/**
 * The second fetchComments argument is always 1; the other values pass through unchanged.
 */
suspend fun loadRegionPage(
    rid: Long,
    pageNum: Int,
    pageSize: Int,
    order: Int
) = fetchComments(rid, 1, pageNum, pageSize, order)
