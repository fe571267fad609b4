/*
 * Holds one page of comments with its sort mode, paging counters, loading flag and error text, and
 * its defaults describe an empty first page.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ReplyItem

data class DetailCommentsState(
    val sortMode: CommentSortMode = CommentSortMode.Hot,
    val items: List<ReplyItem> = emptyList(),
    val currentPage: Int = 1,
    val pageSize: Int = 10,
    val totalCount: Int = 0,
    val totalPages: Int = 1,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
