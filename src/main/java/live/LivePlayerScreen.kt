package live

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.danmaku2.DanmakuConfig
import app.liveplayer.CoreOptionItemContent
import app.liveplayer.LivePlayerUiState
import app.liveplayer.LiveUtils
import app.liveplayer.OverlayAutoHideState
import app.liveplayer.OverlayPosition
import app.liveplayer.PlaybackState
import app.liveplayer.PlayerAction
import app.liveplayer.PlayerKeyHandler
import app.liveplayer.ResizeMode
import app.player.DebugStatsPanel
import app.player.PanelOption
import app.player.PlayerDebugSnapshot
import app.player.formatDebugStats
import danmaku.DanmakuConfigMapper
import input.ScreenKeys
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import media.PlayerController
import media.PlayerFactory
import app.home.feed2.ActionLambda
import overlay.DanmakuOverlay
import saved.StateInitializer
import widget.PanelOptionType

/**
 * 直播播放页：播放器、弹幕层、加载/错误提示与设置菜单
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LivePlayerScreen(
    roomId: Long,
    onBack: () -> Unit,
    // Without an argument, one is looked up for LivePlayerViewModel from the current
    // ViewModelStoreOwner, and a missing owner throws IllegalStateException.
    viewModel: LivePlayerViewModel = viewModel(),
) {
    val contentAlignment = Alignment.Center
    val context = LocalContext.current
    val view = LocalView.current
    val vm = viewModel

    val uiStateState = vm.uiState.collectAsState()
    val playerStateState = vm.playbackState.collectAsState()
    val danmakuPayloadState = vm.payloadState.collectAsState()
    val danmakuEnabledState = vm.danmakuEnabled.collectAsState()

    val danmakuSettingsState = DanmakuSettingsStore.settingsFlow(context).collectAsState(DanmakuSettings())
    // The danmaku config is rebuilt only when the collected settings value changes. Until the
    // flow emits, it comes from a default DanmakuSettings().
    val danmakuConfig: DanmakuConfig = remember(danmakuSettingsState.value) {
        DanmakuConfigMapper.toConfig(danmakuSettingsState.value)
    }

    // 创建 ExoPlayer
    // A new context creates a new ExoPlayer, and a new player in turn gets a new
    // PlayerController, so the two are replaced as a pair.
    val player = remember(context) { PlayerFactory.create(context) }
    val playerController = remember(player) { PlayerController(player) }
    val playerViewRef = remember { mutableStateOf<PlayerView?>(null) }
    val focusRequester = remember { FocusRequester() }

    // 主菜单项（不含调试信息）
    val mainMenuItems = remember {
        // Debug is left out of the main menu, though its ordinal still has a title in the
        // menuTitle mapping.
        val items = ArrayList<PlayerAction>()
        for (item in PlayerAction.entries) {
            if (item != PlayerAction.DEBUG) {
                items.add(item)
            }
        }
        items
    }

    // 菜单状态，随直播间 id 保存
    val menuVisibleState = rememberSaveable(roomId) { StateInitializer(3)() as MutableState<Boolean> }
    val menuIndexState = rememberSaveable(roomId) { StateInitializer(6)() as MutableIntState }
    val activeMenuState = rememberSaveable(roomId) { StateInitializer(7)() as MutableState<String?> }
    val optionIndexState = rememberSaveable(roomId) { StateInitializer(4)() as MutableIntState }
    val menuFocusState = rememberSaveable(roomId) { StateInitializer(5)() as MutableState<Boolean> }

    // 加载直播流
    val streamUrl = uiStateState.value.streamUrl
    // When roomId changes, playbackState starts over from a fresh PlaybackState instead of
    // keeping the previous room's values.
    val playbackState = remember(roomId) { mutableStateOf(PlaybackState()) }
    val releasedState = rememberUpdatedState(false)
    val debugSnapshot = remember { mutableStateOf(PlayerDebugSnapshot()) }
    LaunchedEffect(menuFocusState.value) {
        formatDebugStats(
            player,
            { menuFocusState.value },
            { listOfNotNull("room=$roomId", uiStateState.value.realRoomId.takeIf { it > 0L }?.let { "real=$it" }).joinToString(" / ") },
            { uiStateState.value.selectedQualityLabel },
            { uiStateState.value.streamUrl },
            { null },
        ) { debugSnapshot.value = it }
    }
    // While a stream is set, the player's state is copied into playbackState once a second.
    LaunchedEffect(streamUrl) {
        while (isActive && streamUrl.isNotBlank()) {
            playbackState.value = playbackSnapshot(player)
            delay(1000L)
        }
    }
    // Once, on entering composition, the snapshot starts from a fresh PlaybackState.
    LaunchedEffect(false) {
        playbackState.value = PlaybackState()
    }
    // Every player event copies the player's state into playbackState, unless the screen has
    // released it.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                if (!releasedState.value) {
                    playbackState.value = playbackSnapshot(player)
                }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // 读取播放状态，使其变化时触发重组
    playbackState.value

    // 当前打开的子菜单及其选项
    val activeMenuName = activeMenuState.value
    val menuItem: PlayerAction? = if (activeMenuName != null) PlayerAction.valueOf(activeMenuName) else null
    val currentUiState = uiStateState.value
    val options: List<PanelOption> = remember(currentUiState, menuItem?.ordinal ?: -1) {
        val uiState = uiStateState.value
        // Branches go by PlayerAction ordinal, and ordinals 0 and 6 produce an empty list. A
        // new entry needs a branch here and a title in the menuTitle mapping, or
        // NoWhenBranchMatchedException is thrown.
        when (menuItem?.ordinal) {
            null, 0, 6 -> emptyList<PanelOption>()
            1 -> uiState.qualityOptions.map { quality ->
                PanelOption(
                    key = quality.qn.toString(),
                    label = quality.label,
                    isSelected = quality.qn == uiState.selectedQuality,
                )
            }

            2 -> uiState.lineOptions.map { line ->
                val candidate = vm.runtimeState.streamCandidates.firstOrNull { it.lineKey == line }
                PanelOption(
                    key = line,
                    label = candidate?.lineBaseLabel ?: line,
                    subtitle = candidate?.lineSubtitle,
                    isSelected = line == uiState.selectedLineKey,
                )
            }

            3 -> ResizeMode.entries.map { mode ->
                PanelOption(
                    key = mode.key,
                    label = mode.label,
                    subtitle = if (mode.reconnect) "优先更激进的直播线路和格式组合。" else "优先更稳的默认播放组合。",
                    isSelected = mode.key == uiState.bitrateModeKey,
                    presentation = PanelOptionType.Choice,
                )
            }

            4 -> OverlayPosition.entries.map { mode ->
                PanelOption(
                    key = mode.key,
                    label = mode.label,
                    subtitle = "适合单侧扬声器或声像偏移场景。",
                    isSelected = mode.key == uiState.audioBalanceKey,
                    presentation = PanelOptionType.Choice,
                )
            }

            // Each coreOptions entry maps to the same media3 option; only the count comes from
            // coreOptions.
            5 -> LiveUtils.coreOptions.map { _ ->
                PanelOption(
                    key = "media3",
                    label = "Media3 ExoPlayer",
                    subtitle = "当前工程仅集成 Media3 内核。",
                    isSelected = "media3" == uiState.playerCoreKey,
                    presentation = PanelOptionType.Choice,
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
    // The formatted options are joined into one string key, so the option focus effect reruns
    // when that text changes, not only when the list instance does.
    val optionsKey = options.joinToString("|") { "${it.key}:${it.label}:${it.isSelected}" }

    val latestUiState = rememberUpdatedState(uiStateState.value)
    val latestPlayerState = rememberUpdatedState(playerStateState.value)
    val latestPlayerView = rememberUpdatedState(playerViewRef.value)

    // 遥控器按键回调
    // While the screen is started its view keeps the screen on; each resume asks for focus again.
    ScreenKeys.register(
        "live_player",
        20,
        { view.keepScreenOn = true },
        { view.keepScreenOn = false },
        { focusRequester.requestFocus() },
    )

    // dismiss is rebuilt when vm or onBack changes, and the key and back handlers built from
    // it are rebuilt with it.
    val dismiss: () -> Unit = remember(vm, onBack) {
        {
            vm.player?.stop()
            onBack()
        }
    }

    val keyHandler = remember(
        menuItem?.ordinal ?: -1, activeMenuState, menuFocusState, dismiss, menuVisibleState, menuIndexState,
        mainMenuItems, options, optionIndexState, uiStateState, vm,
    ) {
        PlayerKeyHandler(
            menuItem, dismiss, mainMenuItems, options, vm, activeMenuState, menuFocusState,
            menuVisibleState, menuIndexState, optionIndexState, uiStateState,
        )
    }

    // 处理返回键
    val menuOrdinal = menuItem?.ordinal ?: -1
    val backHandler = remember(menuOrdinal, activeMenuState, menuFocusState, dismiss) {
        ActionLambda(menuItem, dismiss, activeMenuState, menuFocusState)
    }
    BackHandler { backHandler() }

    // The effect is keyed on player and playerController, so replacing them restarts it for
    // the new pair.
    DisposableEffect(player, playerController) {
        vm.bindPlayer(player)
        onDispose {
            latestPlayerView.value?.player = null
            if (vm.player === player) {
                vm.player = null
            }
            playerController.release()
        }
    }

    // Keys the view receives while no composable holds focus go to the same key handler.
    DisposableEffect(view, keyHandler) {
        view.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyHandler(keyCode)
        }
        onDispose { view.setOnKeyListener(null) }
    }

    // The effect is keyed on roomId, so switching rooms reruns the stream load with the
    // same menu state holders.
    LaunchedEffect(roomId) {
        menuVisibleState.value = false
        menuIndexState.intValue = 0
        activeMenuState.value = null
        optionIndexState.intValue = 0
        menuFocusState.value = false
        vm.loadRoom(roomId)
    }

    // A menu index past the end of the menu goes back to its first entry.
    LaunchedEffect(mainMenuItems.size) {
        if (menuIndexState.intValue !in mainMenuItems.indices) {
            menuIndexState.intValue = 0
        }
    }

    // The effect is keyed on optionsKey and menuItem, so opening another submenu or changing
    // its options reruns it.
    LaunchedEffect(optionsKey, menuItem) {
        // The selected option takes the focus; with none selected the first one does.
        optionIndexState.intValue = options.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    }

    // This is built once and never rebuilt; the six keys decide when it runs again.
    LaunchedEffect(
        roomId,
        menuVisibleState.value,
        menuItem,
        false,
        uiStateState.value.isLoading,
        uiStateState.value.errorMessage,
    ) {
        focusRequester.requestFocus()
    }

    // Unit is the only key. Current values reach this block and the next one through
    // latestUiState and latestPlayerState, not through key changes.
    LaunchedEffect(Unit) {
        // The view model's playback state follows the player once a second, so a pick in the
        // menu and the danmaku timing see the current position. While the menu is hidden, a
        // status line goes away after three seconds.
        var shownStatus: String? = null
        var shownForMs = 0L
        while (isActive) {
            delay(1000L)
            vm.syncState()
            val status = latestUiState.value.statusMessage
            shownForMs = if (status != null && status == shownStatus) shownForMs + 1000L else 0L
            shownStatus = status
            if (status != null && !menuVisibleState.value && shownForMs >= 3000L) {
                vm.uiState.update { if (it.statusMessage == status) it.copy(statusMessage = null) else it }
            }
        }
    }
    LaunchedEffect(Unit) {
        // The open menu hides itself after five seconds of playing with no submenu, loading or
        // error; any change of those starts the wait again.
        snapshotFlow {
            val state = latestUiState.value
            OverlayAutoHideState(
                latestPlayerState.value.isPlaying,
                menuVisibleState.value,
                activeMenuState.value != null,
                state.isLoading,
                !(state.errorMessage == null || state.errorMessage.isBlank()),
            )
        }.collectLatest { overlay ->
            if (overlay.showOverlay && overlay.isPlaying && !overlay.hasActivePanel && !overlay.isLoading && !overlay.hasError) {
                delay(5000L)
                menuVisibleState.value = false
            }
        }
    }

    // 主布局 - 黑色背景
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black, RectangleShape)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                event.type == KeyEventType.KeyDown && keyHandler(event.nativeKeyEvent.keyCode)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // ExoPlayer 视频层
        AndroidView(
            factory = { viewContext ->
                PlayerView(viewContext).apply {
                    useController = false
                    this.player = player
                }
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { playerViewRef.value = null },
            update = { playerView ->
                if (playerView.player !== player) {
                    playerView.player = player
                }
                playerViewRef.value = playerView
            },
        )

        // 弹幕层
        DanmakuOverlay.renderPanel(
            danmakuPayloadState.value,
            danmakuEnabledState.value,
            playerStateState.value.isPlaying,
            playerStateState.value.positionMs,
            danmakuConfig,
            Modifier.fillMaxSize(),
        )

        // 加载指示
        val loading = uiStateState.value.isLoading
        if (loading) {
            Text(
                "正在加载直播...",
                modifier = Modifier.align(contentAlignment),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // 错误时显示提示
        var errorMessage = uiStateState.value.errorMessage
        // A blank error message is treated as none, so no error box is drawn.
        if (errorMessage == null || errorMessage.isBlank()) {
            errorMessage = null
        }
        if (errorMessage != null) {
            Text(
                errorMessage,
                modifier = Modifier
                    .align(contentAlignment)
                    .background(Color.Black.copy(alpha = 0.72f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                color = Color(0xFFFFB4C2),
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // 设置菜单
        if (menuVisibleState.value) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                var hintText = uiStateState.value.statusMessage
                // A blank hint is treated as none, so no hint chip is drawn.
                if (hintText == null || hintText.isBlank()) {
                    hintText = null
                }
                if (hintText != null) {
                    Text(
                        hintText,
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.64f), RoundedCornerShape(999.dp))
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        color = Color.White,
                        fontSize = 13.sp,
                    )
                }
                LiveMenuBar(mainMenuItems, menuIndexState.intValue, menuItem != null)
                if (menuItem != null) {
                    LiveOptionPanel(optionIndexState.intValue, menuTitle(menuItem), options)
                }
            }
        }

        // 调试信息
        if (menuFocusState.value) {
            DebugStatsPanel(debugSnapshot.value, Modifier.align(Alignment.TopStart).padding(24.dp))
        }
    }
}

/** What [player] is doing now: playing, buffering, its state and its position. */
private fun playbackSnapshot(player: Player): PlaybackState =
    PlaybackState(
        player.isPlaying,
        player.playbackState == Player.STATE_BUFFERING,
        player.playbackState,
        player.currentPosition,
    )

/**
 * The title of a menu entry. Titles go by ordinal and must follow the PlayerAction order used in
 * the options mapping.
 */
private fun menuTitle(menuItem: PlayerAction): String =
    when (menuItem.ordinal) {
        0 -> "弹幕开关"
        1 -> "清晰度"
        2 -> "线路选择"
        3 -> "直播码率"
        4 -> "音频平衡"
        5 -> "播放器内核"
        6 -> "调试信息"
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * The menu's row of entries; the entry at [selectedIndex] is highlighted, and dimmed while its
 * submenu is open.
 */
@Composable
private fun LiveMenuBar(items: List<PlayerAction>, selectedIndex: Int, submenuOpen: Boolean) {
    Row(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.72f), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            val background = when {
                !selected -> Color.Transparent
                submenuOpen -> Color.White.copy(alpha = 0.24f)
                else -> Color.White
            }
            Text(
                menuTitle(item),
                modifier = Modifier
                    .background(background, RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = if (selected && !submenuOpen) Color.Black else Color.White,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}

/**
 * An open submenu: its [title] over its [options], the one at [selectedIndex] highlighted.
 */
@Composable
private fun LiveOptionPanel(selectedIndex: Int, title: String, options: List<PanelOption>) {
    Column(
        modifier = Modifier
            .width(360.dp)
            .background(Color.Black.copy(alpha = 0.72f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        val optionRows = remember(options, selectedIndex) { CoreOptionItemContent(options, selectedIndex) }
        LazyColumn(
            modifier = Modifier.heightIn(max = 240.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            items(options.size) { index -> optionRows.invoke(this, index, currentComposer, 0) }
        }
    }
}
