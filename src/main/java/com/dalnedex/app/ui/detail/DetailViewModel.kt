package com.dalnedex.app.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.RelatedVideoCache
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.DanmakuRepository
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
        fun showError(viewModel: DetailViewModel, message: String) {
            viewModel.stateFlow.update { current ->
                if (current.viewInfo != null) {
                    current.copy(isLoading = false, errorMsg = message)
                } else {
                    DetailUiState(isLoading = false, errorMsg = message)
                }
            }
        }

        // 先用缓存的相关视频；缓存为空时再请求，返回时若已切换到其他视频则丢弃结果
        suspend fun loadRelatedVideos(viewModel: DetailViewModel, bvid: String) {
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

        fun pageCount(totalCount: Int, pageSize: Int): Int {
            // Ceiling division, for example 45 comments with pageSize 20 gives (44 / 20) + 1 = 3
            // pages; a zero or negative count or size gives 1 page.
            return if (totalCount > 0 && pageSize > 0) ((totalCount - 1) / pageSize) + 1 else 1
        }
    }

    private var detailJob: Job? = null

    var loadingJob: Job? = null

    var relatedJob: Job? = null

    private var playUrlJob: Job? = null

    var commentJob: Job? = null

    var statJob: Job? = null

    var pagesJob: Job? = null

    private var followJob: Job? = null

    private var cachedBvid: String? = null

    private var cachedTitle: String? = null

    val stateFlow = MutableStateFlow(DetailUiState())

    val state: StateFlow<DetailUiState> = stateFlow.asStateFlow()

    var currentBvid: String = ""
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
            if (normalizedPage != comments.currentPage || comments.items.isEmpty()) {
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

    /**
     * Reads the view info again by bvid and, while this video is still current, takes its pages
     * (分P) into the shown info; a failed read keeps the pages already shown.
     */
    suspend fun loadPages(viewInfo: ViewInfo, bvid: String) {
        val pages = VideoRepository.getVideoDetailData(bvid, viewInfo.aid).getOrNull()?.pages ?: return
        if (currentBvid != bvid || pages.isEmpty()) return
        stateFlow.update { current ->
            current.copy(viewInfo = current.viewInfo?.copy(pages = pages))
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
                    errorMessage = null
                )
            )
        }
        commentJob = viewModelScope.launch {
            DanmakuRepository.fetchComments(
                oid = aid,
                page = page,
                pageSize = previousComments.pageSize,
                sort = sortMode.mode
            ).onSuccess { commentData ->
                val totalCount = max(commentData.allCount, statReplyCount)
                val totalPages = pageCount(totalCount, previousComments.pageSize)
                stateFlow.update { current ->
                    current.copy(
                        comments = current.comments.copy(
                            items = commentData.replies.orEmpty(),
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
