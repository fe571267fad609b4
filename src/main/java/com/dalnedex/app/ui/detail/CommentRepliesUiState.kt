/*
 * Holds one snapshot of a paged reply thread: an optional root comment, the current page's items,
 * paging counters, a loading flag and error text.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ReplyItem

/**
 * By default it is page one of one, ten items per page, with nothing loaded and no error.
 */
internal data class CommentRepliesUiState(
    val rootComment: ReplyItem? = null,
    val items: List<ReplyItem> = emptyList(),
    val currentPage: Int = 1,
    val pageSize: Int = 10,
    val totalCount: Int = 0,
    val totalPages: Int = 1,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
