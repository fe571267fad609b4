/*
 * Builds a publisher's page from the view model's UI state: a header bar with the publisher and
 * two sort tabs, and below it either a status message or a four-column video grid. Focus moves
 * between the two parts. DPAD_DOWN on a tab asks the grid for focus. The grid's top edge
 * increments a counter, and the header bar reacts by focusing the tab of the current sort. The key
 * of an opened video is kept in saveable state, and each new video list tries to give that card
 * the focus again before the key is cleared.
 */
package app.publisher

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.account.ui.FlagResetAction
import app.account.ui.FunctionReferenceAdapter
import app.home.feed2.FocusController
import app.home.feed2.FocusResult2
import app.home.feed2.GridFocusHolder
import app.home.feed2.VideoCardGrid
import app.home.feed2.videoItemKey
import coil.compose.AsyncImage
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.data.repository.PublisherHeader
import com.dalnedex.app.ui.detail.buildCoverRequest
import jb.LocalLightBackground

/**
 * Shows text in a full-width box. color defaults to the theme's onBackground.
 */
@Composable
fun CaptionText(text: String, color: Color = MaterialTheme.colorScheme.onBackground) {
    Box(Modifier.fillMaxWidth().padding(top = 4.dp), contentAlignment = Alignment.Center) {
        // Used for the small status lines under the grid.
        Text(text, color = color, fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}

/**
 * Shows the two sort tabs next to a centred block. In order of precedence, the block holds the
 * header's avatar and name, a non-blank headerText, or a loading message.
 */
@Composable
fun PublisherHeaderBar(
    modifier: Modifier,
    header: PublisherHeader?,
    headerText: String?,
    sortOrder: PlaybackOptions,
    timeFocusRequester: FocusRequester,
    hotFocusRequester: FocusRequester,
    focusRequestKey: Int,
    onMoveToContent: () -> Boolean,
    onSortChange: (PlaybackOptions) -> Unit,
) {
    // Light and dark backgrounds each get their own name and avatar-placeholder colors.
    val isLight = LocalLightBackground.current
    val nameColor = if (isLight) Color(0xFF18191C) else Color.White
    val avatarBackground = if (isLight) Color(0xFFE3E5E8) else Color.DarkGray
    // Keyed on both values, so the effect runs again when the counter increases or the sort
    // changes. The counter starts at 0, so the first composition requests no focus. Once it is
    // positive, a sort change also moves focus to the new tab.
    LaunchedEffect(focusRequestKey, sortOrder) {
        if (focusRequestKey > 0) {
            // TIME focuses the time tab and HOT the hot tab.
            when (sortOrder) {
                PlaybackOptions.TIME -> timeFocusRequester.requestFocus()
                PlaybackOptions.HOT -> hotFocusRequester.requestFocus()
            }
        }
    }
    // The tabs sit at the end of this Box, and the publisher block is placed at its top centre.
    Box(modifier) {
        Row(
            Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // selected only changes the tab's colors; the click still calls onSortChange.
            val isTime = sortOrder == PlaybackOptions.TIME
            // The tab lambdas are rebuilt only when onSortChange changes.
            val onTimeClick = remember(onSortChange) { { onSortChange(PlaybackOptions.TIME) } }
            FilterTab("\u65f6\u95f4", isTime, timeFocusRequester, onTimeClick, onMoveToContent)
            val isHot = sortOrder == PlaybackOptions.HOT
            val onHotClick = remember(onSortChange) { { onSortChange(PlaybackOptions.HOT) } }
            FilterTab("\u70ed\u5ea6", isHot, hotFocusRequester, onHotClick, onMoveToContent)
        }
        // This block takes 60% of the width, centred.
        Box(Modifier.align(Alignment.TopCenter).fillMaxWidth(0.6f)) {
            if (header != null) {
                Row(
                    Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val context = LocalContext.current
                    // The request is built at 88 by 88 and shown at 44.dp. It is rebuilt only when
                    // the context or the face value changes.
                    val faceRequest = remember(context, header.face) { buildCoverRequest(context, header.face, 88, 88) }
                    // The background is drawn inside the circular clip, so the avatar area shows
                    // avatarBackground wherever the image does not cover it.
                    AsyncImage(
                        faceRequest,
                        null,
                        Modifier.size(44.dp).clip(CircleShape).background(avatarBackground, RectangleShape),
                        contentScale = ContentScale.Crop,
                    )
                    val name = header.name
                    // A blank name falls back to a fixed label, so the row never shows a blank
                    // name.
                    Text(
                        if (name.isBlank()) "\u672a\u77e5\u53d1\u5e03\u8005" else name,
                        color = nameColor,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            } else if (headerText != null && !headerText.isBlank()) {
                // headerText is shown in the theme's error color, pushed down by a 72.dp spacer.
                Column(
                    Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(72.dp))
                    Text(
                        headerText,
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                Column(
                    Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The loading message is pushed down by a taller 96.dp spacer.
                    Spacer(Modifier.height(96.dp))
                    Text(
                        "\u6b63\u5728\u52a0\u8f7d\u53d1\u5e03\u8005\u4fe1\u606f...",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

@Composable
fun PublisherScreen(
    mid: Long,
    initialName: String?,
    initialFace: String?,
    onOpenVideo: (VideoItem) -> Unit,
    viewModel: PublisherViewModel? = null,
) {
    // An injected model takes precedence. Without one, the default viewModel() lookup for the
    // current owner is used.
    val model: PublisherViewModel = viewModel ?: viewModel<PublisherViewModel>()
    // Every read of uiState.value below subscribes this composition to state changes.
    val uiState = model.uiState.collectAsState()
    val timeFocusRequester = remember { FocusRequester() }
    val hotFocusRequester = remember { FocusRequester() }
    // This holder's focusRequester is attached to the grid, and onMoveToContent asks it for focus.
    val gridFocus = remember { GridFocusHolder() }
    // The key of the card a video was opened from; back on this page that card takes the focus.
    val gridController = remember { FocusController() }
    // rememberSaveable keeps the key across leaving and returning to this screen. null means there
    // is nothing to restore.
    val openedKey = rememberSaveable { mutableStateOf<String?>(null) }
    val backgroundColor = Color(if (LocalLightBackground.current) 0xFFF4F6F8 else 0xFF111315)
    // This counter is passed to the header bar as focusRequestKey; only values above 0 trigger a
    // focus request.
    val focusRequestCounter = remember { mutableIntStateOf(0) }
    // A header is seeded only for a positive mid and a non-blank name, and a null face becomes
    // "". It is rebuilt when the mid, name or face changes.
    val header = remember(mid, initialName, initialFace) {
        if (mid > 0L && initialName != null && !initialName.isBlank()) {
            PublisherHeader(mid, initialName, initialFace ?: "")
        } else {
            null
        }
    }
    // model.open runs on first composition and again whenever mid or the seeded header changes.
    // The header may be null.
    LaunchedEffect(mid, header) {
        model.open(mid, header)
    }
    // This returns the requestFocus result, so FilterTab consumes DPAD_DOWN only when focus
    // actually moved.
    val onMoveToContent: () -> Boolean = remember(gridFocus) { { gridFocus.requestFocus() } }
    Box(Modifier.fillMaxSize().background(backgroundColor, RectangleShape)) {
        Column(Modifier.fillMaxSize()) {
            val horizontalPadding = 32.dp
            val headerModifier = Modifier.fillMaxWidth()
                .padding(start = horizontalPadding, top = horizontalPadding, end = horizontalPadding)
            val stateHeader = uiState.value.header
            val stateHeaderText = uiState.value.headerError
            val sortOrder = uiState.value.selectedSort
            val focusRequestKey = focusRequestCounter.intValue
            // The bound reference is remembered per model, which keeps the header bar's
            // remember(onSortChange) tab lambdas stable across recompositions.
            val rememberedChangeSort: (PlaybackOptions) -> Unit = remember(model) { model::changeSort }
            PublisherHeaderBar(
                headerModifier, stateHeader, stateHeaderText, sortOrder, timeFocusRequester, hotFocusRequester,
                focusRequestKey, onMoveToContent, rememberedChangeSort
            )
            // The branches are checked in order: loading with no items, error with no items, no
            // items, then the grid. Once any items exist, the grid is shown and loading or errors
            // appear only as captions under it. For example, isLoading with 20 items still shows
            // the grid.
            if (uiState.value.isLoading && uiState.value.items.isEmpty()) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        "\u6b63\u5728\u52a0\u8f7d\u53d1\u5e03\u8005\u89c6\u9891...",
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
            } else if (uiState.value.videoError != null && uiState.value.items.isEmpty()) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    val error = uiState.value.videoError
                    // The fixed label is shown only when videoError reads null.
                    val message = error ?: "\u53d1\u5e03\u8005\u89c6\u9891\u52a0\u8f7d\u5931\u8d25"
                    val errorColor = MaterialTheme.colorScheme.error
                    Text(
                        message,
                        Modifier.padding(horizontal = 48.dp),
                        color = errorColor,
                        textAlign = TextAlign.Center,
                    )
                }
            } else if (uiState.value.items.isEmpty()) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        "\u8be5\u53d1\u5e03\u8005\u6682\u65f6\u6ca1\u6709\u53ef\u663e\u793a\u7684\u89c6\u9891",
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
            } else {
                Column(Modifier.fillMaxWidth().weight(1f)) {
                    val videos = uiState.value.items
                    // 32.dp on each side, 16.dp at the top and 48.dp at the bottom.
                    val contentPadding = PaddingValues(horizontalPadding, 16.dp, horizontalPadding, 48.dp)
                    // weight(1f) gives the grid the column's remaining height, so the captions
                    // below keep their space.
                    val gridModifier = Modifier.fillMaxWidth().weight(1f).focusRequester(gridFocus.focusRequester)
                    // The load-more step for a publisher's videos (FunctionReferenceAdapter kind 4).
                    val loadMore: () -> Unit = remember(model) { { FunctionReferenceAdapter(4, model).invoke() } }
                    // True only with a positive mid, more pages available and no load in progress
                    // (FlagResetAction kind 4; collectAsState's state is a MutableState).
                    val canLoadMore: () -> Boolean = remember(uiState) {
                        FlagResetAction(uiState as MutableState<*>, 4) as () -> Boolean
                    }
                    // Up from the top row bumps the counter, which sends focus back to the sort tab.
                    val onRequestHeaderFocus: () -> Unit = remember { { focusRequestCounter.intValue += 1 } }
                    // Rebuilt when onOpenVideo changes.
                    val onVideoClick: (VideoItem, Int) -> Unit = remember(onOpenVideo) {
                        { video, index ->
                            openedKey.value = videoItemKey(video, index)
                            // The key is stored before navigating, so it is already saved when the
                            // screen comes back.
                            onOpenVideo(video)
                        }
                    }
                    // Runs again each time the videos list changes, and returns at once when no
                    // key is stored.
                    LaunchedEffect(videos) {
                        val key = openedKey.value ?: return@LaunchedEffect
                        // Tried each frame while the grid or the card is not laid out yet.
                        while (gridController.restoreFocus(key) == FocusResult2.PendingShort) withFrameNanos {}
                        // The key is cleared after a result other than PendingShort, so later list
                        // changes such as a new page do not pull focus back to that card.
                        openedKey.value = null
                    }
                    // Four columns, no shared recycler pool, no long-click action, and no-op
                    // scroll and item-focus callbacks.
                    VideoCardGrid(
                        videos = videos,
                        modifier = gridModifier,
                        columns = 4,
                        contentPadding = contentPadding,
                        recyclerPool = null,
                        onScrollOffset = {},
                        canLoadMore = canLoadMore,
                        onLoadMore = loadMore,
                        onItemFocused = { _, _ -> },
                        onTopEdge = onRequestHeaderFocus,
                        onVideoLongClick = null,
                        onVideoClick = onVideoClick,
                        focusController = gridController,
                    )
                    // Shown under the grid while a further page loads.
                    if (uiState.value.isLoadingMore) {
                        // The theme color applies.
                        CaptionText("\u6b63\u5728\u52a0\u8f7d\u66f4\u591a\u89c6\u9891...")
                    }
                    // With items already on screen, a video error appears as a caption instead of
                    // replacing the grid.
                    if (uiState.value.videoError != null && !uiState.value.items.isEmpty()) {
                        val error = uiState.value.videoError
                        // The error color is passed instead of the theme default.
                        CaptionText(
                            error ?: "\u53d1\u5e03\u8005\u89c6\u9891\u52a0\u8f7d\u5931\u8d25",
                            MaterialTheme.colorScheme.error,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun FilterTab(
    text: String,
    selected: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    onMoveToContent: () -> Boolean,
) {
    // Set by onFocusChanged. It picks this tab's container and content colors.
    val focused = remember { mutableStateOf(false) }
    val isLight = LocalLightBackground.current
    // Priority is focused, then selected, then idle. A focused tab therefore gets the same color
    // as focusedContainerColor, whether or not it is selected.
    val containerColor = if (focused.value) {
        if (isLight) Color(0xFFFB7299) else Color.White
    } else if (selected) {
        if (isLight) Color(0x14FB7299) else Color.White.copy(alpha = 0.22f)
    } else {
        Color(if (isLight) 0x0A000000 else 0x22000000)
    }
    val focusedContainerColor = if (isLight) Color(0xFFFB7299) else Color.White
    val pressedContainerColor: Color
    // On a light background the pressed color ignores selection. On a dark one it depends on
    // selected.
    if (isLight) {
        pressedContainerColor = Color(0xFFE25E83)
    } else if (selected) {
        pressedContainerColor = Color.White.copy(alpha = 0.78f)
    } else {
        pressedContainerColor = Color(0x33FFFFFF)
    }
    // Content color follows the same focused, selected, idle priority as the container color.
    val contentColor = if (focused.value) {
        if (isLight) Color.White else Color(0xFF121212)
    } else if (selected) {
        if (isLight) Color(0xFFFB7299) else Color.White
    } else {
        if (isLight) Color(0xFF61666D) else Color.White
    }
    // The requester lets the header bar focus this tab from outside.
    val tabModifier = Modifier
        .focusRequester(focusRequester)
        .onFocusChanged { focused.value = it.isFocused }
        .onKeyEvent {
            // Only a DPAD_DOWN press moves on, and only when onMoveToContent reports that it did;
            // key-ups and other keys are not consumed.
            it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN &&
                it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && onMoveToContent()
        }
    // No border in any state, and focusedScale 1.0 keeps the focused tab at its normal size.
    val noBorder = Border.None
    Surface(
        onClick = onClick,
        modifier = tabModifier,
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = focusedContainerColor,
            pressedContainerColor = pressedContainerColor,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(noBorder, noBorder, noBorder),
    ) {
        // The tab's content comes from PublisherHeaderComposable built with contentColor, text and
        // selected, and is invoked with this Surface's content scope.
        PublisherHeaderComposable(contentColor, text, selected).content(this)
    }
}
