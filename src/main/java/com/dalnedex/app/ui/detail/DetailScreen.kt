package com.dalnedex.app.ui.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text
import app.player.DetailLoadTask
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.core.store.CacheEntryFlowAdapter
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.core.store.SettingsManager
import com.dalnedex.app.data.model.response.ViewInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 视频详情页：简介、UP 主与关注、点赞/投币/收藏/三连、分P、相关视频和评论（分页与排序）。
 *
 * savedPosition is the comment focus key kept for this video; onPositionSaved stores the rpid of
 * the comment whose replies are opened, so the page can come back to it.
 */
@Composable
fun DetailScreen(
    bvid: String,
    onBack: () -> Unit,
    onUpClick: (Long, String, String) -> Unit,
    savedPosition: Long?,
    onPositionSaved: (Long) -> Unit,
    onRelatedVideoClick: (String) -> Unit,
    onResumePlay: (String, Long, Long) -> Unit,
    onOpenReplies: (Long, Long, String) -> Unit,
    viewModel: DetailViewModel = viewModel(),
) {
    BackHandler(onBack = onBack)
    // A new bvid starts a fresh load; results for an earlier bvid are dropped by the view model.
    LaunchedEffect(viewModel, bvid) {
        if (viewModel.currentBvid != bvid || viewModel.stateFlow.value.viewInfo == null) {
            viewModel.currentBvid = bvid
            viewModel.stateFlow.value = DetailUiState(isLoading = true)
            viewModel.loadingJob = viewModel.viewModelScope.launch {
                DetailLoadTask(null, false).loadDetail(viewModel, bvid, true)
                viewModel.stateFlow.value.viewInfo?.let { viewModel.loadActionStatus(it, bvid) }
            }
        }
    }
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val state by uiState
    val info = state.viewInfo
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF101012))) {
        when {
            info == null && state.errorMsg != null -> CenterMessage(state.errorMsg ?: "")
            info == null -> CenterMessage("加载中...")
            else -> DetailBody(
                info, uiState, viewModel, savedPosition, onPositionSaved, onUpClick,
                onRelatedVideoClick, onResumePlay, onOpenReplies,
            )
        }
        FloatingMessage(state.actionFeedbackMessage, Modifier.align(Alignment.BottomCenter).padding(24.dp))
        // A completed 三连 plays the success sequence once over the page.
        if (state.showTripleCelebration) {
            TripleSuccessAnimation(Modifier.align(Alignment.Center)) {
                viewModel.stateFlow.value = viewModel.stateFlow.value.copy(showTripleCelebration = false)
            }
        }
    }
}

@Composable
private fun CenterMessage(text: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, color = Color.White, fontSize = 18.sp)
    }
}

@Composable
private fun DetailBody(
    info: ViewInfo,
    uiState: State<DetailUiState>,
    viewModel: DetailViewModel,
    savedPosition: Long?,
    onPositionSaved: (Long) -> Unit,
    onUpClick: (Long, String, String) -> Unit,
    onRelatedVideoClick: (String) -> Unit,
    onResumePlay: (String, Long, Long) -> Unit,
    onOpenReplies: (Long, Long, String) -> Unit,
) {
    val state by uiState
    val onLike = remember(viewModel) { ToggleLikeReference(viewModel) }
    val onFavourite = remember(viewModel) { ToggleFavouriteReference(viewModel) }
    val onFollow = remember(viewModel) { ToggleFollowReference(viewModel) }
    val onTriple = remember(viewModel) { PerformTripleActionReference(viewModel) }
    val onCoin = remember(viewModel) { OpenCoinDialogReference(viewModel) }
    val comments = state.comments
    val context = LocalContext.current
    val density = LocalDensity.current
    // 详情页评论 (settings_video_detail_comments): the comments show only while it is on.
    val videoDetailCommentsEnabledState = remember(context) {
        @Suppress("UNCHECKED_CAST")
        (CacheEntryFlowAdapter(SettingsDataStore.get(context).data, 15) as Flow<Boolean>)
    }.collectAsState(SettingsManager.cachedStartupPage(context))
    // The face at twice the 44 it is drawn at, as the UP page's; the cover as the preview's, in the same 360 slot.
    val ownerAvatarModel = remember(context, info.owner.face) { buildCoverRequest(context, info.owner.face, 88, 88) }
    val coverModel = remember(context, info.pic) { buildCoverRequest(context, info.pic, 640, 360) }
    val playButtonFocusRequester = remember { FocusRequester() }
    val firstPageFocusRequester = remember { FocusRequester() }
    val relatedVideosFocusRequester = remember { FocusRequester() }
    val commentsHeaderFocusRequester = remember { FocusRequester() }
    // Keeps the focus action that waits for its target: the play button on a first open, or the
    // comment whose replies were opened on return.
    val focusRestorer = remember { FocusRestorer() }
    val hasRequestedInitialPlayFocus = remember { mutableStateOf(false) }
    val suppressInitialFocusBringIntoView = remember { mutableStateOf(true) }
    val hasSubmittedInitialPlayFocusRequest = remember { mutableStateOf(false) }
    val playButtonPlaced = remember { mutableStateOf(false) }
    val detailListState = rememberLazyListState()
    val pagesRailHasFocusState = remember { mutableStateOf(false) }
    val relatedVideosRailHasFocusState = remember { mutableStateOf(false) }
    // The pages rail is item 1 when the video has more than one page; related videos follow it.
    val relatedVideosSectionIndex = if (info.pages.size > 1) 2 else 1
    LaunchedEffect(info.bvid, state.isLoading) {
        trackFirstDetailOpen(info, uiState)
    }
    LaunchedEffect(pagesRailHasFocusState.value) {
        scrollToPagesRail(info, detailListState, density, pagesRailHasFocusState)
    }
    LaunchedEffect(relatedVideosRailHasFocusState.value) {
        scrollToRelatedVideos(
            detailListState, relatedVideosSectionIndex, density, relatedVideosRailHasFocusState, uiState,
            videoDetailCommentsEnabledState,
        )
    }
    LaunchedEffect(focusRestorer, info.bvid) {
        if (savedPosition != null) {
            // The key is spent once its comment has the focus, so a later open of this video focuses 播放.
            focusRestorer.current = RestoreCommentKey(savedPosition) { onPositionSaved(0L) }
            focusRestorer.restoreFocus()
        }
        requestInitialPlayFocus(
            savedPosition, focusRestorer, hasRequestedInitialPlayFocus, suppressInitialFocusBringIntoView,
            hasSubmittedInitialPlayFocusRequest, playButtonPlaced,
        )
    }
    if (state.coinDialogVisible) {
        CoinChoice(state, viewModel, info)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = detailListState,
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            DisposableEffect(focusRestorer, playButtonFocusRequester) {
                val registration = PlayButtonFocusRegistration(playButtonFocusRequester)
                focusRestorer.registration = registration
                playButtonPlaced.value = true
                // A focus request that found the button not yet placed runs again now.
                focusRestorer.restoreFocus()
                onDispose { RegistrationDisposable(focusRestorer, registration).onDismiss() }
            }
            // The actions stay enabled while one runs: the view model refuses a second one, and a
            // disabled button would drop the focus of the one just pressed.
            VideoInfoSection(
                info, ownerAvatarModel, coverModel, state.creatorFollowerCount, state.isFollowing,
                state.isFollowActionLoading, state.isLiked, state.coinCount, state.isFavoured,
                true, playButtonFocusRequester, {}, {}, {},
                onResumePlay, onUpClick, onFollow, onLike, onCoin, onFavourite, onTriple,
            )
        }
        if (info.pages.size > 1) {
            item {
                PagesSection(
                    info, firstPageFocusRequester, playButtonFocusRequester, relatedVideosFocusRequester, onResumePlay,
                    { pagesRailHasFocusState.value = it }, {}, {},
                )
            }
        }
        item {
            RelatedVideosSection(
                state.relatedVideos, false, { relatedVideosRailHasFocusState.value = it }, {}, {}, { video -> onRelatedVideoClick(video.bvid) }, Modifier,
            )
        }
        if (state.relatedVideos.isEmpty()) {
            item {
                BoxWithConstraints(content = relatedVideosContent(emptyList(), Modifier, {}, {}, {}, {}, state.isRelatedLoading))
            }
        }
        if (videoDetailCommentsEnabledState.value) {
            item {
                Box(Modifier.focusRequester(commentsHeaderFocusRequester)) {
                    ReplyDetailComponents.CommentsSection(comments, remember(viewModel) { ChangeCommentSortReference(viewModel) }, currentComposer, 0)
                }
            }
            val commentError = comments.errorMessage
            if (comments.isLoading && comments.items.isEmpty()) {
                item { ReplyDetailComponents.SkeletonList(currentComposer, 0) }
            } else if (commentError != null && comments.items.isEmpty()) {
                item {
                    ReplyDetailComponents.RetryButton(commentError, {
                        viewModel.loadComments(viewModel.currentBvid, info.aid, comments.currentPage, comments.sortMode,
                            info.stat.reply)
                    }, currentComposer, 0)
                }
            } else {
                commentEmptyStateItem(comments.items, comments.isLoading)
            }
            items(comments.items, key = { it.rpid }) { reply ->
                val requester = remember { FocusRequester() }
                DisposableEffect(focusRestorer, reply.rpid) {
                    val entry = DetailFocusRequester(requester)
                    focusRestorer.entries[reply.rpid] = entry
                    // A pending restore of this comment runs once its card is placed.
                    focusRestorer.restoreFocus()
                    onDispose { CacheEntryDisposable(focusRestorer, reply.rpid, entry).onDismiss() }
                }
                // Up from the first comment goes to the sort tabs at the header's right; the D-pad's own
                // search passes them for the related video above the card's middle.
                val firstCommentUp = if (reply == comments.items.first()) {
                    Modifier.focusProperties { up = commentsHeaderFocusRequester }
                } else {
                    Modifier
                }
                Box(firstCommentUp) {
                    ReplyDetailComponents.ReplyItemRow(reply, requester, {}, {}, { item ->
                        onPositionSaved(item.rpid)
                        onOpenReplies(info.aid, item.rpid, json.encodeToString(ReplyItem.serializer(), item))
                    }, currentComposer, 0)
                }
            }
            item {
                ReplyDetailComponents.PaginationBar(
                    comments,
                    { viewModel.selectPage(comments.currentPage - 1) },
                    { viewModel.selectPage(comments.currentPage + 1) },
                    currentComposer, 0,
                )
            }
        }
    }
}

@Composable
private fun CoinChoice(state: DetailUiState, viewModel: DetailViewModel, info: ViewInfo) {
    val onDismiss = remember(viewModel) {
        { viewModel.stateFlow.value = viewModel.stateFlow.value.copy(coinDialogVisible = false) }
    }
    val onConfirm: (Int, Boolean) -> Unit = remember(viewModel, info) {
        { amount, likeAlong ->
            if (!viewModel.stateFlow.value.coinActionLoading) {
                viewModel.stateFlow.value = viewModel.stateFlow.value.copy(coinActionLoading = true)
                viewModel.viewModelScope.launch { coinVote(info, amount, likeAlong, viewModel) }
            }
        }
    }
    CoinDialog(state.coinCount, state.accountCoinBalance, state.isLiked, state.coinActionLoading, onDismiss, onConfirm)
}

/** Space kept above a section that is scrolled into view, so it does not sit flush under the top edge. */
private val DetailSectionComfortableTopSpace = 48.dp

/**
 * Scrolls the detail list so the section at sectionIndex sits DetailSectionComfortableTopSpace
 * below the top. A section already in view whole, below that space, stays where it is. The last
 * section of the page can't go up that far, so it is only scrolled until its bottom is in view.
 */
internal suspend fun scrollDetailSectionIntoComfortableView(
    detailListState: LazyListState,
    sectionIndex: Int,
    density: Density,
    isLastSection: Boolean,
) {
    val topSpace = with(density) { DetailSectionComfortableTopSpace.roundToPx() }
    val layoutInfo = detailListState.layoutInfo
    val section = layoutInfo.visibleItemsInfo.firstOrNull { it.index == sectionIndex }
    if (section != null) {
        val bottomOverflow = section.offset + section.size - (layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding)
        if (section.offset >= topSpace && bottomOverflow <= 0) {
            return
        }
        if (isLastSection) {
            if (bottomOverflow > 0) {
                detailListState.animateScrollBy(bottomOverflow.toFloat())
            }
            return
        }
    }
    detailListState.animateScrollToItem(sectionIndex, -topSpace)
}

// 一万及以上以“万”为单位显示
internal fun formatCount(count: Int): String =
    if (count >= 10_000) String.format(java.util.Locale.US, "%.1f万", count / 10_000.0) else count.toString()
