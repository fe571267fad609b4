/*
 * Holds one immutable snapshot of the detail screen: loading and error flags, video info, related
 * videos, counts, action progress and comments.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo

/**
 * Defaults describe an empty screen; nullable counts stay null until fetched, and the stats loader
 * keeps the earlier value when a fetch yields null.
 */
data class DetailUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMsg: String? = null,
    val previewInfo: ViewInfo? = null,
    val viewInfo: ViewInfo? = null,
    val relatedVideos: List<ViewInfo> = emptyList(),
    val isRelatedLoading: Boolean = false,
    val creatorFollowerCount: Int? = null,
    val accountCoinBalance: Int? = null,
    val isFollowing: Boolean = false,
    val isFollowActionLoading: Boolean = false,
    val isLiked: Boolean = false,
    val coinCount: Int = 0,
    val isFavoured: Boolean = false,
    val isActionLoading: Boolean = false,
    val isTripleActionLoading: Boolean = false,
    val coinDialogVisible: Boolean = false,
    val coinActionLoading: Boolean = false,
    val showTripleCelebration: Boolean = false,
    val actionFeedbackMessage: String? = null,
    val comments: DetailCommentsState = DetailCommentsState()
)
