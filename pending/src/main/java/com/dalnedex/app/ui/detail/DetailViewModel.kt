package com.dalnedex.app.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.RelatedVideoCache
import com.dalnedex.app.data.repository.VideoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

// 视频详情页面 ViewModel
class DetailViewModel : ViewModel() {
    companion object {
        // 已有视频信息时只更新错误信息，否则以错误信息重建整个状态
        private fun showError(viewModel: DetailViewModel, message: String) {
            viewModel.stateFlow.update { current ->
                if (current.viewInfo != null) {
                    current.copy(isLoading = false, errorMsg = message)
                } else {
                    DetailUiState(isLoading = false, errorMsg = message)
                }
            }
        }

        // 先用缓存的相关视频；缓存为空时再请求，返回时若已切换到其他视频则丢弃结果
        private suspend fun loadRelatedVideos(viewModel: DetailViewModel, bvid: String) {
            // The trimmed key is used only for the cache; the fetch and the currentBvid checks use
            // the bvid as passed.
            val key = bvid.trim()
            val cached = if (key.isBlank()) null else RelatedVideoCache.cache.get(key)
            val related = cached ?: emptyList()
            if (related.isNotEmpty()) {
                viewModel.stateFlow.update { current ->
                    current.copy(relatedVideos = related, isRelatedLoading = false)
                }
                return
            }
            viewModel.stateFlow.update { current ->
                current.copy(isRelatedLoading = true)
            }
            // Skip the request if another video was selected before this point.
            if (viewModel.currentBvid != bvid) {
                return
            }
            val fetched = withContext(Dispatchers.IO) {
                VideoRepository.fetchRelatedVideos(bvid)
            }
            // Drop the result if the user switched videos during the fetch, so another video's
            // related list cannot overwrite the current one.
            if (viewModel.currentBvid == bvid) {
                viewModel.stateFlow.update { current ->
                    current.copy(relatedVideos = fetched, isRelatedLoading = false)
                }
            }
        }

        private fun pageCount(totalCount: Int, pageSize: Int): Int {
            // Ceiling division, for example 45 comments with pageSize 20 gives (44 / 20) + 1 = 3
            // pages; a zero or negative count or size gives 1 page.
            return if (totalCount > 0 && pageSize > 0) ((totalCount - 1) / pageSize) + 1 else 1
        }
    }

    private var detailJob: Job? = null

    private var relatedJob: Job? = null

    private var playUrlJob: Job? = null

    private var commentJob: Job? = null

    private var statJob: Job? = null

    private var pagesJob: Job? = null

    private var followJob: Job? = null

    private var cachedBvid: String? = null

    private var cachedTitle: String? = null

    private val stateFlow = MutableStateFlow(DetailUiState())

    val state: StateFlow<DetailUiState> = stateFlow.asStateFlow()

    private var currentBvid: String = ""
    /**
     * Does nothing until viewInfo has loaded.
     */
    fun selectPage(page: Int) {
        val current = stateFlow.value
        val viewInfo = current.viewInfo
        val comments = current.comments
        if (viewInfo != null) {
            // totalPages is floored at 1 so the range is never empty, because coerceIn throws when
            // max is below min.
            val normalizedPage = page.coerceIn(1, max(comments.totalPages, 1))
            // Reload on a page change, or on the same page when no replies are loaded yet.
            if (normalizedPage != comments.currentPage || comments.replies.isEmpty()) {
                loadComments(
                    bvid = currentBvid,
                    aid = viewInfo.aid,
                    page = normalizedPage,
                    sortMode = comments.sortMode,
                    statReplyCount = current.viewInfo.stat.reply
                )
            }
        }
    }

    fun loadComments(bvid: String, aid: Long, page: Int, sortMode: CommentSortMode, statReplyCount: Int) {
        // No request without a valid aid; only raise the count to the video's stat reply count.
        if (aid <= 0) {
            stateFlow.update { current ->
                current.copy(
                    comments = current.comments.copy(
                        totalCount = max(current.comments.totalCount, statReplyCount),
                        isLoading = false
                    )
                )
            }
            return
        }
        // Cancel in-flight jobs so a slower earlier page cannot overwrite the page requested now.
        statJob?.cancel()
        commentJob?.cancel()
        val previousComments = stateFlow.value.comments
        stateFlow.update { current ->
            val normalizedTotalCount = max(current.comments.totalCount, statReplyCount)
            current.copy(
                comments = current.comments.copy(
                    sortMode = sortMode,
                    currentPage = page,
                    totalCount = normalizedTotalCount,
                    totalPages = pageCount(normalizedTotalCount, current.comments.pageSize),
                    isLoading = true,
                    error = null
                )
            )
        }
        commentJob = viewModelScope.launch {
            fetchCommentsPage(
                aid = aid,
                page = page,
                mode = sortMode.mode,
                forceRefresh = true
            ).onSuccess { commentData ->
                val totalCount = max(max(commentData.totalCount, commentData.cursor.totalCount), statReplyCount)
                val totalPages = pageCount(totalCount, previousComments.pageSize)
                stateFlow.update { current ->
                    current.copy(
                        comments = current.comments.copy(
                            replies = commentData.replies,
                            currentPage = page,
                            totalCount = totalCount,
                            totalPages = totalPages,
                            isLoading = false
                        )
                    )
                }
            }.onFailure {
                // The replies already shown are kept; only the loading flag is cleared.
                stateFlow.update { current ->
                    current.copy(
                        comments = current.comments.copy(
                            isLoading = false,
                            totalCount = max(current.comments.totalCount, statReplyCount)
                        )
                    )
                }
            }
        }
    }

}
