/*
 * Draws the detail page from viewModel.state. While no detail exists, it shows a status line and,
 * after a failure, a retry button. Otherwise it shows a lazy column with the header, play and
 * follow buttons, season tabs when there is more than one season, and an episode row. Loading
 * starts in an effect keyed on the view model and both ids. Focus starts on the retry or play
 * button, and the first episode card holds the requester the season tabs receive.
 */
package bangumi

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Surface
import androidx.tv.material3.TabRow
import androidx.tv.material3.Text
import app.bangumi.detail.BangumiDetailUiState
import app.bangumi.detail.BangumiDetailViewModel
import app.bangumi.detail.EpisodeCard
import app.bangumi.detail.EpisodeResolveAction
import app.bangumi.detail.LabelText
import app.bangumi.detail.LoadDetailSuspend
import app.bangumi.detail.ProgressUpdateAction
import app.bangumi.detail.SeasonTabRow
import com.dalnedex.app.data.model.response.BangumiEpisode
import kotlinx.coroutines.CoroutineScope

/**
 * 番剧详情页：标题与简介、季度切换（加载该季剧集）和剧集列表。
 *
 * Opened by a season id, an episode id, or both. onPlayEpisode receives the episode to play;
 * the play button picks the opened episode, or the first one when it is missing.
 */
@Composable
fun BangumiDetailScreen(
    seasonId: Long,
    epId: Long,
    onBack: () -> Unit,
    onNavigateToBangumi: (Long) -> Unit,
    onPlayEpisode: (BangumiEpisode) -> Unit,
    viewModel: BangumiDetailViewModel = viewModel(),
) {
    // Back is intercepted whenever this screen is composed and goes straight to onBack.
    BackHandler(onBack = onBack)
    // When the view model or either id changes, the running load is cancelled and a new one
    // starts.
    LaunchedEffect(viewModel, seasonId, epId, block = LoadDetailSuspend(seasonId, epId, null, viewModel) as suspend CoroutineScope.() -> Unit)
    val state = viewModel.state.collectAsState().value as BangumiDetailUiState
    val detail = state.detail
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF101012))) {
        // Without a detail, the whole page is this centred block, and nothing below it composes.
        if (detail == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The error text takes precedence over the loading text whenever state.error
                    // is set.
                    Text(state.error ?: "加载中...", color = Color.White, fontSize = 18.sp)
                    // A failed load offers 重试, ProgressUpdateAction: the page's ids load again.
                    if (state.error != null && !state.isLoading) {
                        // These are remembered inside the error branch, so they are created fresh
                        // each time that branch enters composition again.
                        val retryFocus = remember { FocusRequester() }
                        val retryFocused = remember { mutableStateOf(false) }
                        Surface(onClick = { ProgressUpdateAction(viewModel, seasonId, epId).invoke() },
                            modifier = Modifier.focusRequester(retryFocus).onFocusChanged { retryFocused.value = it.isFocused }) {
                            LabelText(Color(0xFF121212), "重试", retryFocused).invoke(this, null, 0)
                        }
                        // Keyed on Unit, focus is requested once each time the retry button enters
                        // composition, so the remote lands on it without a press.
                        LaunchedEffect(Unit) { retryFocus.requestFocus() }
                    }
                }
            }
            // Returning from the Box content here keeps the detail layout below from composing
            // with a null detail.
            return@Box
        }
        // The tab follows the season shown; a tab press moves it at once through SeasonSwitchAction.
        val selectedTab = remember(detail.seasons) {
            // indexOfFirst gives -1 when no season matches selectedSeasonId, and coercing turns
            // that into 0. With seasons [a, b, c] and b selected, the index is 1. The state is
            // rebuilt only when the season list itself changes.
            mutableIntStateOf(detail.seasons.indexOfFirst { it.seasonId == state.selectedSeasonId }.coerceAtLeast(0))
        }
        // Handed to the season tabs and attached to the first episode card only.
        val episodesFocus = remember { FocusRequester() }
        // The page opens on 播放, as the video detail opens on its play button.
        val playFocus = remember { FocusRequester() }
        // Runs when the detail branch first composes; later state updates do not pull focus back
        // to 播放.
        LaunchedEffect(Unit) { playFocus.requestFocus() }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(detail.title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    // A blank summary adds no line at all rather than an empty one.
                    if (detail.evaluate.isNotBlank()) {
                        Text(detail.evaluate, color = Color(0xFFB7B7B7), fontSize = 14.sp, maxLines = 3,
                            overflow = TextOverflow.Ellipsis)
                    }
                    if (state.isFollowed) {
                        Text("已追番", color = Color(0xFFFB7299), fontSize = 14.sp)
                    }
                }
            }
            item {
                val playFocused = remember { mutableStateOf(false) }
                // Only the first id the callback receives is used. It is matched against
                // state.episodes, and an id with no match plays nothing.
                Surface(onClick = {
                    EpisodeResolveAction(state.episodeId, detail) { id: Long, _: Long, _: Long ->
                        state.episodes.firstOrNull { it.id == id }?.let(onPlayEpisode)
                    }.invoke()
                }, modifier = Modifier.focusRequester(playFocus).onFocusChanged { playFocused.value = it.isFocused }) {
                    LabelText(Color(0xFF121212), "播放", playFocused).invoke(this, null, 0)
                }
            }
            item {
                // 追番 / 取消追番 follows the state; logged out, the request is refused and the flag
                // flips back.
                val followFocused = remember { mutableStateOf(false) }
                Surface(onClick = { viewModel.toggleFollow() },
                    modifier = Modifier.onFocusChanged { followFocused.value = it.isFocused }) {
                    LabelText(Color(0xFF121212), if (state.isFollowed) "取消追番" else "追番", followFocused)
                        .invoke(this, null, 0)
                }
            }
            // With a single season, no tab row is shown.
            if (detail.seasons.size > 1) {
                item {
                    // One tab per season; down from a tab goes to the episode list.
                    TabRow(selectedTabIndex = selectedTab.intValue) {
                        SeasonTabRow(detail.seasons, selectedTab, viewModel, episodesFocus, Color.White, true,
                            Color(0xFF121212), Color.White.copy(alpha = 0.7f)).invoke(this, null, 0)
                    }
                }
            }
            item {
                // While episodes load, the heading shows the loading text instead of the count.
                Text(if (state.isLoading) "加载中..." else "选集 (${state.episodes.size})", color = Color.White, fontSize = 18.sp)
            }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Keying items by episode id keeps each card's remembered focus flag attached
                    // to its episode across updates; duplicate ids in one list would make the lazy
                    // row throw.
                    itemsIndexed(state.episodes, key = { _, episode -> episode.id }) { index, episode ->
                        val focused = remember { mutableStateOf(false) }
                        Surface(
                            onClick = { onPlayEpisode(episode) },
                            modifier = Modifier.width(200.dp).onFocusChanged { focused.value = it.isFocused }
                                .then(if (index == 0) Modifier.focusRequester(episodesFocus) else Modifier),
                        ) {
                            EpisodeCard(episode, Color(0xFF121212), Color(0xFFB7B7B7), Color(0xFF121212), Color.White, focused)
                                .invoke(this, null, 0)
                        }
                    }
                }
            }
        }
    }
}
