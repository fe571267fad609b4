/*
 * Keeps the detail screen's state in one MutableStateFlow of DetailUiState, exposed read-only as
 * state, and merges every repository or cache result into it with update. Loads run as
 * viewModelScope jobs; loadComments and loadActionStatus cancel their earlier job before starting.
 * currentBvid must name the shown video before loading, because results arriving after a
 * suspension are dropped once it names another video.
 */
package com.dalnedex.app.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.RelatedVideoCache
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ActionRepository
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
            // When viewInfo is present, the loaded details stay on screen and only the loading
            // flag and message change.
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
            // The cache key is trimmed and a blank key skips the cache, but the request below uses
            // bvid as given.
            val key = bvid.trim()
            val cached = if (key.isBlank()) null else RelatedVideoCache.cache.get(key)
            val related = cached ?: emptyList()
            // An empty cached list counts as a miss, so a video cached with no related items is
            // fetched again.
            if (related.isNotEmpty()) {
                viewModel.stateFlow.update { current ->
                    current.copy(relatedVideos = related, isRelatedLoading = false)
                }
                return
            }
            viewModel.stateFlow.update { current ->
                current.copy(isRelatedLoading = true)
            }
            if (viewModel.currentBvid != bvid) {
                return
            }
            // The request runs on the IO dispatcher. On return, the second check discards the list
            // if another video became current in the meantime.
            val fetched = withContext(Dispatchers.IO) {
                VideoRepository.fetchRelatedVideos(bvid)
            }
            if (viewModel.currentBvid == bvid) {
                viewModel.stateFlow.update { current ->
                    current.copy(relatedVideos = fetched, isRelatedLoading = false)
                }
            }
        }

        /**
         * Ceiling division with a floor of one page. For example, 45 items at 20 per page give (44
         * / 20) + 1 = 3, and 40 items give 2. A zero or negative count or size gives 1, so
         * totalPages is never 0.
         */
        fun pageCount(totalCount: Int, pageSize: Int): Int {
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

    /**
     * Compared with a request's bvid after suspensions; a mismatch marks the result as belonging
     * to a video no longer shown.
     */
    var currentBvid: String = ""
    fun selectPage(page: Int) {
        val current = stateFlow.value
        val viewInfo = current.viewInfo
        val comments = current.comments
        if (viewInfo != null) {
            // The page is clamped to 1..totalPages, with totalPages treated as at least 1. With 5
            // pages, 9 becomes 5 and 0 becomes 1.
            val normalizedPage = page.coerceIn(1, max(comments.totalPages, 1))
            // The current page is reloaded only when its list is empty, so reselecting it retries
            // an empty page but never refetches a filled one.
            if (normalizedPage != comments.currentPage || comments.items.isEmpty()) {
                loadComments(
                    bvid = currentBvid,
                    aid = viewInfo.aid,
                    page = normalizedPage,
                    sortMode = comments.sortMode,
                    statReplyCount = viewInfo.stat.reply
                )
            }
        }
    }

    /**
     * Reads the view info again by bvid and, while this video is still current, takes its pages
     * (分P) into the shown info; a failed read keeps the pages already shown.
     */
    suspend fun loadPages(viewInfo: ViewInfo, bvid: String) {
        // A failed read or a response without pages returns here and leaves the state unchanged.
        val pages = VideoRepository.getVideoDetailData(bvid, viewInfo.aid).getOrNull()?.pages ?: return
        if (currentBvid != bvid || pages.isEmpty()) return
        // The pages are copied onto the state's current viewInfo, not the parameter, which keeps
        // later updates. A null viewInfo stays null.
        stateFlow.update { current ->
            current.copy(viewInfo = current.viewInfo?.copy(pages = pages))
        }
    }

    // 加载点赞/投币/收藏状态，以及 UP 主粉丝数、关注状态和账户硬币余额
    fun loadActionStatus(viewInfo: ViewInfo, bvid: String) {
        followJob?.cancel()
        // Both loads are children of followJob, so cancelling it stops the action-status refresh
        // and the creator stats together.
        followJob = viewModelScope.launch {
            launch { refreshDetailAction(viewInfo, this@DetailViewModel, bvid) }
            loadCreatorAndAccountStats(viewInfo, this@DetailViewModel, bvid)(this)
        }
    }

    fun loadComments(bvid: String, aid: Long, page: Int, sortMode: CommentSortMode, statReplyCount: Int) {
        // Without a valid aid no request is made. The total is only raised to the video's reply
        // count, and loading is cleared.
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
        // Cancelling the earlier jobs keeps a slower response for an older page or sort from
        // overwriting this one.
        statJob?.cancel()
        commentJob?.cancel()
        // Captured before the update; its pageSize sizes both the request and the page count of
        // the result.
        val previousComments = stateFlow.value.comments
        // The new page, sort and loading flag show before the response arrives. For example, a
        // known total of 0, a reply count of 45 and 20 per page give totalPages 3.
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
                            // A page with no regular replies shows the hot ones, then the top ones,
                            // as the player's comment page (CommentPageLoadCoroutine) does.
                            items = commentData.replies.orEmpty()
                                .ifEmpty { commentData.hots.orEmpty().ifEmpty { commentData.collectTopReplies() } },
                            currentPage = page,
                            totalCount = totalCount,
                            totalPages = totalPages,
                            isLoading = false
                        )
                    )
                }
            }.onFailure {
                // On failure the previous items stay, and currentPage keeps the page requested
                // above.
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

    // 点赞：请求成功后切换点赞状态并更新点赞数
    suspend fun submitLike(value: DetailUiState, viewInfo: ViewInfo) {
        DetailStatToggle(1, value, viewInfo, this)
    }

    // 收藏：请求成功后切换收藏状态并更新收藏数
    suspend fun submitFavourite(value: DetailUiState, viewInfo: ViewInfo) {
        DetailStatToggle(0, value, viewInfo, this)
    }

    // 关注/取消关注 UP 主；following 为请求前的关注状态
    suspend fun submitFollow(mid: Long, following: Boolean, viewInfo: ViewInfo, value: DetailUiState) {
        ToggleStateCoroutine(mid, following, this, viewInfo, value).invoke(viewModelScope)
    }

    // Runs the like/coin/favorite action and merges its outcome into the detail state (moved here
    // from app.player.BackgroundActionCoroutine, where it took this view model as a parameter).
    suspend fun submitTripleAction(viewInfo: ViewInfo, detailState: DetailUiState) {
        // Sends the action through ActionRepository.removeFromFolder with the aid and the coins
        // already given. A result for a video that is no longer current is dropped.
        val result = ActionRepository.removeFromFolder(viewInfo.aid, detailState.coinCount)
        if (currentBvid != viewInfo.bvid) return

        val error = result.exceptionOrNull()
        if (error == null) {
            val actionResult = result.getOrThrow()
            stateFlow.update { current ->
                val coinCount = current.coinCount
                val wasFavorited = current.isFavoured
                val wasLiked = current.isLiked
                val favoriteSuccess = actionResult.favoriteSuccess
                val message = actionResult.coinMessage
                val coinSuccess = actionResult.coinSuccess
                val likeSuccess = actionResult.likeSuccess
                // A video takes at most two coins. With coinCount 1, one coin remains, so a
                // reported 2 coins added counts as 1. Counts outside 0..2 are clamped first.
                val remainingCoins = (2 - coinCount.coerceIn(0, 2)).coerceIn(0, 2)
                val addedCoins = actionResult.coinsAdded.coerceAtLeast(0).coerceAtMost(remainingCoins)
                val isLiked = wasLiked || likeSuccess || coinSuccess
                // A coin success, or a coin message containing the fixed text checked here, marks
                // the full two coins; otherwise the previous count stays.
                val coinsGiven = when {
                    coinSuccess -> maxOf(coinCount, 2)
                    message != null && message.contains("\u5df2\u6295\u6ee12\u4e2a\u786c\u5e01") -> 2
                    else -> coinCount
                }
                val isFavorited = wasFavorited || favoriteSuccess
                // Like and favourite counts rise by 1 only when their flag turns on, and coins
                // rise by addedCoins. For example, 100 likes, not yet liked, plus a successful
                // like gives 101.
                val info = current.viewInfo?.let { currentInfo ->
                    val likeDelta = if (!wasLiked && isLiked) 1 else 0
                    val coinDelta = addedCoins.coerceAtLeast(0).coerceAtMost(remainingCoins)
                    val favoriteDelta = if (!wasFavorited && isFavorited) 1 else 0
                    val stat = currentInfo.stat
                    currentInfo.copy(
                        stat = stat.copy(
                            like = (currentInfo.stat.like + likeDelta).coerceAtLeast(0),
                            coin = (coinDelta + currentInfo.stat.coin).coerceAtLeast(0),
                            favorite = (favoriteDelta + currentInfo.stat.favorite).coerceAtLeast(0),
                        )
                    )
                }
                // The balance drops by the coins added and never goes below 0, so 5 with 1 added
                // gives 4. An unknown balance stays null.
                val coinBalance = current.accountCoinBalance?.let { (it - addedCoins).coerceAtLeast(0) }
                // Only a like, two coins and a favourite together set the celebration flag.
                val allDone = isLiked && coinsGiven >= 2 && isFavorited
                val actionMessage = if (allDone) {
                    "\u4e00\u952e\u4e09\u8fde\u6210\u529f"
                } else {
                    // Otherwise the feedback lists each part that succeeded. With none, it uses
                    // the server's non-blank coin message, or else a fixed failure text.
                    val parts = ArrayList<String>()
                    if (likeSuccess) {
                        parts.add("\u5df2\u70b9\u8d5e")
                    }
                    if (coinSuccess) {
                        parts.add("\u6295\u5e01\u6210\u529f")
                    } else if (message != null && message.contains("\u5df2\u6295\u6ee12\u4e2a\u786c\u5e01")) {
                        parts.add("\u5df2\u6295\u6ee1\u786c\u5e01")
                    }
                    if (favoriteSuccess) {
                        parts.add("\u5df2\u6536\u85cf")
                    }
                    if (parts.isNotEmpty()) {
                        parts.joinToString("\uff0c")
                    } else {
                        message?.takeUnless { it.isBlank() } ?: "\u4e09\u8fde\u5931\u8d25"
                    }
                }
                current.copy(
                    viewInfo = info,
                    accountCoinBalance = coinBalance,
                    isLiked = isLiked,
                    coinCount = coinsGiven,
                    isFavoured = isFavorited,
                    isActionLoading = false,
                    isTripleActionLoading = false,
                    showTripleCelebration = allDone,
                    actionFeedbackMessage = actionMessage,
                )
            }
        } else {
            // A failed request clears both loading flags and shows the exception's message or a
            // fixed text, leaving likes, coins and favourites unchanged.
            stateFlow.update { current ->
                current.copy(
                    isActionLoading = false,
                    isTripleActionLoading = false,
                    actionFeedbackMessage = error.message ?: "\u4e09\u8fde\u5931\u8d25",
                )
            }
        }
    }

}
