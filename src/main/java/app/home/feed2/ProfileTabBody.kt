package app.home.feed2

import android.view.KeyEvent
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Button
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.account.ui.AccountSwitchJob
import app.account.ui.AccountSyncCoroutine
import app.account.ui.FavFolderKeys
import app.account.ui.FunctionReferenceAdapter
import app.account.ui.LoginResumeObserver
import app.account.ui.MenuChoiceAction
import app.account.ui.MenuFocusController
import app.account.ui.MenuSelectAction
import app.account.ui.PluginCenter
import app.account.ui.ProfileMenu
import app.account.ui.ProfileSections
import app.account.ui.ProfileViewModel
import app.account.ui.RemoveVideoAction
import app.account.ui.SessionContentComposable
import app.account.ui.VideoSelectionCoroutine
import app.player.DetailListItemLambda
import app.player.TipsItemContent
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.unfollowBangumi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.login.LoginScreen
import app.ui.compose.renderDanmakuSwitch

/**
 * The "My" tab: the account's name and a settings button over the profile menu (ProfileMenu's
 * entries) and, beside it, the selected entry's list: the watch history, the favourites, the
 * followed bangumi or the watch later list, the danmaku settings or the plugin centre. LOGOUT signs out and goes back
 * to the history. Video cards open through [onProfileVideoClick] with the entry's source. The
 * header's 操作说明 and 切换账号 show the tips and the saved accounts in place of the entry's list.
 */
@Composable
internal fun ProfileTabBody(
    onOpenSettings: () -> Unit,
    onProfileVideoClick: (VideoItem, Int, String) -> Unit,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    cacheOwner: FocusNavigator,
    tab: FeedTab,
    recyclerPool: RecyclerView.RecycledViewPool
) {
    val viewModel: ProfileViewModel = viewModel()
    val state = viewModel.uiState.collectAsState().value
    // Reads the login, its stats and then the history list.
    LaunchedEffect(viewModel) {
        viewModel.loadProfile()
    }
    val scope = rememberCoroutineScope()
    val settingsFocus = remember { FocusRequester() }
    // The header button whose page (its label's kind: 3 the tips, 4 the saved accounts) the content
    // area shows, 0 for none; back in the page gives the focus to that button.
    val page = remember { mutableStateOf(0) }
    val pageButtons = remember { mapOf(3 to FocusRequester(), 4 to FocusRequester()) }
    val danmakuFocus = remember { FocusRequester() }
    val active = LocalTabActive.current
    val nav = state.navData
    // Saved with the tab, so the entry chosen is still shown (and refreshed on resume) when home
    // comes back from a video it opened.
    val selectedMenu = rememberSaveable { mutableStateOf(ProfileMenu.HISTORY) }
    // Logged out there is nothing to sign out of, so the menu ends before LOGOUT.
    val menuItems = if (nav != null && nav.isLogin) ProfileMenu.entries else ProfileMenu.entries - ProfileMenu.LOGOUT
    // A selection that left the menu falls back to HISTORY.
    LaunchedEffect(menuItems, block = VideoSelectionCoroutine(menuItems, selectedMenu.let { it as MutableState<Any?> }, 1))
    // The selected entry's list loads once per account (AccountSyncCoroutine), and the history and
    // watch later lists again on each resume (LoginResumeObserver).
    LaunchedEffect(active, nav, selectedMenu.value, block = AccountSyncCoroutine(active, nav, viewModel, selectedMenu, null) as suspend CoroutineScope.() -> Unit)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, nav) {
        val observer = LoginResumeObserver(nav, viewModel, selectedMenu)
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    val menuState = rememberLazyListState()
    val menuFocus = remember { ProfileMenu.entries.associateWith { FocusRequester() } }
    val controller = remember { MenuFocusController(menuState, menuFocus) }
    val contentFocus = remember { FocusRequester() }
    val folderFocus = remember { FocusRequester() }
    // The lists' grid is the tab's ProfileContent region, where a back-return from a video looks for
    // its card (ProfileVideoClick saved its key); it takes no entry focus, so down from the tab bar
    // goes on by focus search.
    val grid = remember { FocusController() }
    val unfollowTarget = remember { mutableStateOf<VideoItem?>(null) }
    val unfollowDialog = remember { mutableStateOf(false) }
    unfollowTarget.value?.takeIf { unfollowDialog.value }?.let { season ->
        ConfirmDialog("\u53d6\u6d88\u8ffd\u756a", season.title, { unfollowDialog.value = false }) {
            with(ConfirmDialogContent({ viewModel.viewModelScope.launch { viewModel.unfollowBangumi(it.id) } }, season, unfollowDialog, 1)) { TvConfirmDialog() }
        }
    }
    DisposableEffect(cacheOwner, tab, active) {
        val handle = object : FocusHandle {
            override fun tryRequestFocus() = false
            override fun getFocusStatus(key: String) = grid.restoreFocus(key)
        }
        if (active) cacheOwner.registerRegion(tab, Region2.ProfileContent, handle)
        onDispose { cacheOwner.unregisterRegion(tab, handle) }
    }
    LaunchedEffect(page.value) {
        // The page's rows come with its list's layout, a frame or more later.
        if (page.value != 0) repeat(20) { if (contentFocus.requestFocus(FocusDirection.Enter)) return@LaunchedEffect; delay(50) }
    }
    // Up from the top row goes to the tab bar, as the other tabs' top rows do.
    // Focused, it counts as the sidebar (as the menu below it), so back goes to the tab bar first.
    val headerKeys = Modifier.onFocusChanged { if (it.isFocused) cacheOwner.setRegion(tab, Region2.ProfileSidebar) }.onPreviewKeyEvent { event ->
        val up = event.nativeKeyEvent.action == KeyEvent.ACTION_DOWN && event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP
        if (up) onRequestTopBarFocus(tab)
        up
    }
    CompositionLocalProvider(LocalSectionGrid provides grid) { Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = FeedDimens.horizontalPadding, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                if (nav != null && nav.isLogin) nav.uname else "\u672a\u767b\u5f55",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            for (kind in 3..4) HeaderButton(kind, pageButtons.getValue(kind), headerKeys) { page.value = kind }
            Button(onClick = onOpenSettings, modifier = Modifier.focusRequester(settingsFocus).then(headerKeys)) {
                Text("\u8bbe\u7f6e")
            }
        }
        Row(Modifier.fillMaxSize()) {
            ProfileMenu(
                state,
                selectedMenu.value,
                menuItems,
                active,
                // Up from the first entry goes to the settings button above the menu.
                { settingsFocus.requestFocus(); true },
                // Right goes into the list beside the menu.
                { contentFocus.requestFocus(FocusDirection.Enter) },
                { focused -> if (focused) cacheOwner.setRegion(tab, Region2.ProfileSidebar) },
                // The entry pressed is selected, then chosen; LOGOUT signs out and goes back to HISTORY.
                remember(controller, viewModel) { MenuSelectAction(controller, MenuChoiceAction(viewModel, selectedMenu)) },
                menuState,
                menuFocus,
                controller,
                Modifier.width(168.dp).fillMaxHeight().padding(start = FeedDimens.horizontalPadding, top = FeedDimens.topPadding)
            )
            // A header button's page closes when the focus leaves it.
            Box(Modifier.weight(1f).fillMaxHeight().onFocusChanged { if (!it.hasFocus) page.value = 0 }.onPreviewKeyEvent {
                val back = page.value != 0 && it.type == KeyEventType.KeyDown && it.key == Key.Back
                if (back) pageButtons.getValue(page.value).requestFocus()
                back
            }.focusRequester(contentFocus).focusGroup()) {
                if (page.value == 3) ProfileSections.helpSection(Modifier.fillMaxSize())
                // The saved accounts, the active one marked: OK switches to one (AccountSwitchJob), MENU
                // takes it off the list; with no other account saved, TipsItemContent kind 9 says so.
                else if (page.value == 4) LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(24.dp, 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(state.storedAccounts, key = { it.mid }) { session ->
                        SessionContentComposable(session, session.mid == state.activeAccountMid, { mid: Long -> scope.launch { AccountSwitchJob(1, viewModel, mid).run() } },
                            { mid: Long -> viewModel.removeAccount(mid) }, Modifier.fillMaxWidth(), 0).invoke(currentComposer, 0)
                    }
                    if (state.storedAccounts.none { it.mid != state.activeAccountMid }) item { Box(Modifier.focusable()) { TipsItemContent(9).invoke(Unit, currentComposer, 0) } }
                }
                // The plugins need no login; back returns to the menu's entry.
                else if (selectedMenu.value == ProfileMenu.PLUGINS) PluginCenter({ menuFocus.getValue(ProfileMenu.PLUGINS).requestFocus() }, Modifier.fillMaxSize())
                // Logged out, the QR login stands on the right, as the tips page says (未登录时，
                // “我的”页面右侧会显示登录二维码); it polls while the tab is shown.
                else if (nav != null && !nav.isLogin && selectedMenu.value != ProfileMenu.DANMAKU_SETTINGS) {
                    if (active) LoginScreen({ scope.launch { viewModel.loadProfile() } }, focusRequester = null, onButtonFocused = {})
                } else when (selectedMenu.value) {
                    ProfileMenu.DANMAKU_SETTINGS -> renderDanmakuSwitch(Modifier.fillMaxSize(), false, danmakuFocus)
                    // The folders, owned and collected, over the picked one's videos; up from the
                    // first row goes to the folders.
                    ProfileMenu.FAVORITES -> Column(Modifier.fillMaxSize()) {
                        FavoriteFolderRow(state.favoriteFolders, state.selectedFavoriteFolderKey, folderFocus) { folder ->
                            // As ViewModelActionRef kind 0: logged in, no load running, and a
                            // different folder or one with no videos yet.
                            val mid = state.navData?.takeIf { it.isLogin }?.mid
                            if (mid != null && !state.isFavoriteLoading && !state.isFavoriteLoadingMore &&
                                (state.selectedFavoriteFolderKey != FavFolderKeys.keyOf(folder) || state.favoriteItems.isEmpty())) {
                                viewModel.viewModelScope.launch { viewModel.syncFolder(false, mid, folder) }
                            }
                        }
                        Box(Modifier.weight(1f)) {
                            ProfileVideoList(
                                state.favoriteItems,
                                state.isFavoriteLoading,
                                state.favoriteErrorMessage ?: "\u6682\u65e0\u6536\u85cf",
                                recyclerPool,
                                { state.favoriteHasMore && !state.isFavoriteLoadingMore },
                                { FunctionReferenceAdapter(2, viewModel).invoke() },
                                { video, index -> viewModel.markVideo(video); cacheOwner.onContentRowFocused(index / 4 + 1) },
                                {
                                    if (state.favoriteFolders.isEmpty()) settingsFocus.requestFocus()
                                    else folderFocus.requestFocus(FocusDirection.Enter)
                                },
                                { video, index -> onProfileVideoClick(video, index, "favorite") }
                            )
                        }
                    }
                    // Followed bangumi are drawn as cards whose id is the season and whose bvid is
                    // "ss" and the season, which the card formatter reads as bangumi; they open no video.
                    ProfileMenu.BANGUMI -> ProfileVideoList(
                        state.bangumiItems.map { VideoItem(id = it.seasonId, bvid = "ss${it.seasonId}", title = it.title, pic = it.cover) },
                        state.isBangumiLoading,
                        state.bangumiErrorMessage ?: "\u6682\u65e0\u8ffd\u756a",
                        recyclerPool,
                        { state.bangumiHasMore && !state.isBangumiLoadingMore },
                        { FunctionReferenceAdapter(3, viewModel).invoke() },
                        { _, index -> cacheOwner.onContentRowFocused(index / 4 + 1) },
                        { settingsFocus.requestFocus() },
                        { _, _ -> },
                        // A long press asks before the season is unfollowed (ConfirmDialogContent's 取消追番).
                        { video, _ -> unfollowTarget.value = video; unfollowDialog.value = true }
                    )
                    ProfileMenu.WATCH_LATER -> ProfileVideoList(
                        state.watchLaterItems,
                        state.isWatchLaterLoading,
                        state.watchLaterErrorMessage ?: "\u6682\u65e0\u7a0d\u540e\u518d\u770b",
                        recyclerPool,
                        { false },
                        {},
                        { video, index -> viewModel.markVideo(video); cacheOwner.onContentRowFocused(index / 4 + 1) },
                        { settingsFocus.requestFocus() },
                        { video, index -> onProfileVideoClick(video, index, "watch_later") },
                        // A long press takes the video off the list (RemoveVideoAction).
                        { video, _ -> scope.launch { RemoveVideoAction(viewModel, video, video.aid).run() } }
                    )
                    else -> ProfileVideoList(
                        state.historyItems.map { it.videoItem },
                        state.isLoading || state.isHistoryLoading,
                        state.historyErrorMessage ?: state.errorMessage ?: "\u6682\u65e0\u5386\u53f2\u8bb0\u5f55",
                        recyclerPool,
                        { state.historyHasMore && !state.isHistoryLoadingMore },
                        { FunctionReferenceAdapter(1, viewModel).invoke() },
                        { video, index ->
                            viewModel.markVideo(video)
                            cacheOwner.onContentRowFocused(index / 4 + 1)
                        },
                        // Up from the first row goes to the settings button above the list.
                        { settingsFocus.requestFocus() },
                        { video, index -> onProfileVideoClick(video, index, "history") },
                        history = true
                    )
                }
            }
        }
    } }
}

/** A button of 我的's header labelled by DetailListItemLambda [kind], its label dark while focused. */
@Composable
private fun HeaderButton(kind: Int, focus: FocusRequester, keys: Modifier, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    Button(onClick = onClick, modifier = Modifier.focusRequester(focus).onFocusChanged { focused.value = it.isFocused }.then(keys)) {
        DetailListItemLambda(kind, focused.value).invoke(this, currentComposer, 0)
    }
}

/**
 * The favourite folders as a row of titles in the menu's manner, the selected one ([selectedKey])
 * in the accent colour; OK on a folder runs [onPick].
 */
@Composable
internal fun FavoriteFolderRow(
    folders: List<FavFolder>,
    selectedKey: String?,
    focus: FocusRequester,
    onPick: (FavFolder) -> Unit
) {
    if (folders.isEmpty()) return
    LazyRow(
        Modifier.fillMaxWidth().focusRequester(focus).focusGroup(),
        contentPadding = PaddingValues(horizontal = FeedDimens.horizontalPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(folders, key = { FavFolderKeys.keyOf(it) }) { folder ->
            val selected = FavFolderKeys.keyOf(folder) == selectedKey
            Surface(onClick = { onPick(folder) }) {
                Text(
                    folder.title,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    color = if (selected) Color(0xFFFB7299) else Color.Unspecified,
                    fontSize = 16.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
            }
        }
    }
}

/** One entry's cards in the written grid, with loading and empty states. */
@Composable
internal fun ProfileVideoList(
    videos: List<VideoItem>,
    loading: Boolean,
    emptyMessage: String,
    recyclerPool: RecyclerView.RecycledViewPool,
    canLoadMore: () -> Boolean,
    onLoadMore: () -> Unit,
    onItemFocused: (VideoItem, Int) -> Unit,
    onTopEdge: () -> Unit,
    onVideoClick: (VideoItem, Int) -> Unit,
    onVideoLongClick: ((VideoItem, Int) -> Unit)? = null,
    history: Boolean = false
) {
    when {
        videos.isEmpty() && loading -> MinimalLoadingIndicator()
        videos.isEmpty() -> HomeErrorState(emptyMessage)
        else -> VideoCardGrid(
            videos,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = FeedDimens.horizontalPadding,
                top = FeedDimens.topPadding,
                end = FeedDimens.horizontalPadding,
                bottom = FeedDimens.bottomPadding
            ),
            recyclerPool,
            {},
            canLoadMore,
            onLoadMore,
            onItemFocused,
            onTopEdge,
            onVideoLongClick,
            onVideoClick,
            history = history
        )
    }
}
