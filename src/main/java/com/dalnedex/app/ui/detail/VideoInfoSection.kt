/*
 * Builds the video detail screen from plain composables: a header with title, publisher card,
 * follow button, stats, description, an action row and the cover with its duration badge, plus a
 * pages rail, a related-videos rail and a coin dialog. Data arrives as a ViewInfo with flags and
 * callbacks. The only state held here is per-button focus and hold flags and the dialog's
 * selection. The screen passes in FocusRequesters so it can move D-pad focus to the play button or
 * the first page, and rails report focus gain and loss through callbacks. The like button keeps a
 * hold animation, and a completed hold fires the triple action instead of a click.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceGlow
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalnedex.app.data.model.response.ViewInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import theme.LocalIsLightTheme

/*
 * The video header of the detail screen and its action buttons and coin dialog, split out of
 * DetailScreenComposables as plain composables.
 */

/**
 * Title, publisher row, stats, description and the action row on the left, the cover with its
 * duration badge on the right.
 */
@Composable
fun VideoInfoSection(
    info: ViewInfo,
    ownerAvatarModel: ImageRequest,
    coverModel: ImageRequest,
    followerCount: Int?,
    followed: Boolean,
    followLoading: Boolean,
    liked: Boolean,
    coinCount: Int,
    favoured: Boolean,
    actionsEnabled: Boolean,
    playButtonFocusRequester: FocusRequester,
    onActionRowFocusChanged: (Boolean) -> Unit,
    onLeaveActionRow: () -> Unit,
    onHorizontalRailFocusChanged: (Boolean) -> Unit,
    onPlay: (String, Long, Long) -> Unit,
    onOpenPublisher: (Long, String, String) -> Unit,
    onToggleFollow: () -> Unit,
    onToggleLike: () -> Unit,
    onOpenCoinDialog: () -> Unit,
    onToggleFavourite: () -> Unit,
    onTripleAction: () -> Unit,
) {
    // Two columns 40dp apart: the text column on the left and the cover, which is a fixed 360dp
    // wide, on the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(40.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column whatever width is left after the 360dp cover and the
        // 40dp gap.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(18.dp)) {
            val lightTheme = LocalIsLightTheme.current
            // Newlines become spaces, so the title breaks only by width inside its two lines;
            // "A\nB" shows as "A B".
            val title = info.title.replace("\n", " ")
            Text(
                title,
                color = if (lightTheme) Color(4279769372L) else Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 38.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The owner's mid, name and face are passed one by one, and the publisher card hands
            // the same three values back through onOpenPublisher.
            PublisherRow(
                ownerAvatarModel, info.owner.mid, info.owner.name, info.owner.face, followerCount, followed,
                followLoading, onOpenPublisher, onToggleFollow,
            )
            // remember keeps one formatter for the life of this composition. The pattern pads hour
            // and minute to two digits but leaves month and day unpadded.
            val format = remember { SimpleDateFormat("yyyy/M/d HH:mm", Locale.CHINA) }
            // pubdate is in seconds. A value of 0 or below passes null, which drops the date item and
            // its spacer. The counts go through DetailUiKt's formatCount (formatDetailPlayCount), as the
            // comment total does: 31439 reads 3.1w.
            StatsRow(
                if (info.pubdate > 0L) format.format(Date(info.pubdate * 1000L)) else null,
                formatDetailPlayCount(info.stat.view), formatDetailPlayCount(info.stat.danmaku), formatDetailPlayCount(info.stat.coin),
            )
            // The description is hidden when it is blank or exactly "-".
            if (!info.desc.isBlank() && info.desc != "-") {
                // The text is cut to 220 characters first; the four-line ellipsis then applies to
                // what is left.
                Text(
                    info.desc.take(220),
                    color = if (lightTheme) Color(4284573293L) else DetailSubtleTextColor,
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
            }
            // Each button stays focusable; the surrounding focus group only shapes where D-pad
            // moves go.
            ActionRowFocusGroup {
                // The arguments are positional and follow ActionRowContent's parameter order
                // exactly, so a reordered parameter list there would need the same order here.
                ActionRowContent(
                    onActionRowFocusChanged, onLeaveActionRow, onPlay, info, playButtonFocusRequester, liked,
                    actionsEnabled, onToggleLike, onTripleAction, coinCount, onOpenCoinDialog, onToggleFavourite,
                    favoured,
                )
            }
        }
        // Only the first page's duration is used. With no pages the badge gets 0 and reads 00:00.
        val firstPage = info.pages.firstOrNull()
        CoverWithDuration(coverModel, firstPage?.duration?.toInt() ?: 0)
    }
}

/**
 * The action row keeps D-pad focus moves among its buttons first.
 */
@Composable
private fun ActionRowFocusGroup(content: @Composable RowScope.() -> Unit) {
    // The row's focusGroup takes a single child, the inner row from ActionRowContent, so its 12dp
    // spacing only applies if more children are added.
    Row(
        modifier = Modifier.focusGroup(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * Play, like (a hold runs the triple action), coin and favourite. The play button carries the
 * requester that the screen focuses first.
 */
@Composable
private fun RowScope.ActionRowContent(
    onActionRowFocusChanged: (Boolean) -> Unit,
    onLeaveActionRow: () -> Unit,
    onPlay: (String, Long, Long) -> Unit,
    info: ViewInfo,
    playButtonFocusRequester: FocusRequester,
    liked: Boolean,
    actionsEnabled: Boolean,
    onToggleLike: () -> Unit,
    onTripleAction: () -> Unit,
    coinCount: Int,
    onOpenCoinDialog: () -> Unit,
    onToggleFavourite: () -> Unit,
    favoured: Boolean,
) {
    // hasFocus stays true while focus moves between the buttons inside, so this listener only sees
    // a change when focus enters or leaves the row as a whole.
    Row(
        modifier = Modifier.onFocusChanged { state ->
            onActionRowFocusChanged(state.hasFocus)
            // onActionRowFocusChanged(false) is always reported before onLeaveActionRow runs.
            if (!state.hasFocus) {
                onLeaveActionRow()
            }
        },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Arguments go in bvid, aid, cid order, as DetailNavAction kind 1 passes them.
        val playAction = remember(onPlay, info) { { onPlay(info.bvid, info.aid, info.cid) } }
        // Play never takes actionsEnabled, so it stays usable while the other three are disabled.
        DetailActionButton("播放", playAction, focusRequester = playButtonFocusRequester)
        // The icon is null here, so TripleProgressRing is not composed for this button and a hold
        // runs with no visible ring. A short press calls onToggleLike and a full hold calls
        // onTripleAction.
        TripleActionButton(
            if (liked) "已点赞" else "点赞", liked, actionsEnabled, onToggleLike, onTripleAction, Modifier, null,
        )
        // Coin does not act at once; it only opens the dialog. It shows as selected after at least
        // one coin.
        DetailActionButton(
            if (coinCount > 0) "已投币" else "投币", onOpenCoinDialog, selected = coinCount > 0,
            enabled = actionsEnabled,
        )
        // Favourite toggles directly, and favoured picks both its label and its selected styling.
        DetailActionButton(
            if (favoured) "已收藏" else "收藏", onToggleFavourite, selected = favoured, enabled = actionsEnabled,
        )
    }
}

/**
 * Pill button that takes a press and a hold. The focused, holding and holdCompleted flags are
 * remembered once and handed by object to the focus, key and pointer handlers. Those handlers read
 * the live values and do not need rebuilding when the flags change.
 */
@Composable
fun TripleActionButton(
    label: String,
    highlighted: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    onHoldComplete: () -> Unit,
    modifier: Modifier,
    icon: (@Composable (Color) -> Unit)?,
) {
    // Focus state for colours; it is also cleared together with the hold flags when focus is lost.
    val focused = remember { mutableStateOf(false) }
    // True while a press is held; it drives the progress target and is checked when the animation
    // ends.
    val holding = remember { mutableStateOf(false) }
    // Set by a completed hold so that the release which follows is swallowed instead of clicking.
    val holdCompleted = remember { mutableStateOf(false) }
    // Holding animates the progress up to 1. Dropping the flag retargets it to 0 from wherever it
    // stands.
    val progressTarget = if (holding.value) 1.0f else 0.0f
    // Two different specs: 1500 while holding, 180 after release, each with its own easing.
    // Changing one does not affect the other direction.
    val progressSpec = if (holding.value) tween<Float>(1500, easing = LinearEasing)
        else tween(180, easing = FastOutSlowInEasing)
    // The listener also captures holding and holdCompleted, but those are state objects, so only a
    // new onHoldComplete forces a rebuild.
    val finishedListener: (Float) -> Unit = remember(onHoldComplete) {
        { value ->
            // A hold that reaches full progress completes once: holding stops and the release
            // that follows does not fire onClick.
            if (value >= 1.0f && holding.value) {
                // Clearing holding first sends the target back to 0, so the progress drops as soon
                // as the hold completes.
                holding.value = false
                // The flag stays set until a release or a loss of focus clears it.
                holdCompleted.value = true
                // The callback runs last, after both flags are updated, so any recomposition it
                // causes sees the finished state.
                onHoldComplete()
            }
        }
    }
    // The listener fires when an animation reaches its target. Example: a release at 900ms leaves
    // progress at 0.6, which then eases to 0 over 180ms and ends at 0, so nothing fires. Held for
    // the full 1500ms, progress ends at 1.0 with holding still true, and the hold completes.
    val progress = animateFloatAsState(progressTarget, progressSpec, label = "detailTripleLikeProgress",
        finishedListener = finishedListener)
    val lightTheme = LocalIsLightTheme.current
    // Focus wins over highlighted, and highlighted over the theme default. A disabled button keeps
    // its colour at 0.68 alpha.
    val contentColor = (if (focused.value) (if (lightTheme) Color.White else DetailActiveTextColor)
        else if (highlighted) DetailAccentColor
        else if (lightTheme) Color(4279769372L) else Color.White).copy(alpha = if (!enabled) 0.68f else 1.0f)
    // The container is filled only while focused; otherwise only the border shows.
    val containerColor = if (focused.value) (if (lightTheme) DetailAccentColor else DetailFocusedChipColor)
        else Color.Transparent
    // The 1.5dp outline is dropped on focus, where the filled container marks the button instead.
    val borderWidth = if (focused.value) 0.dp else 1.5.dp
    val borderColor = if (focused.value) Color.Transparent
        else if (lightTheme) Color(4291611852L) else Color(1728053247)
    // The shared compact style supplies the minimum width, the height, the side padding, the icon
    // gap and the font size.
    val metrics = StyledLabelCompactStyle
    // A 999dp radius is bigger than half of any height this button has, so both ends come out
    // fully round.
    val pill = RoundedCornerShape(999.dp)
    // Focus follows the first flag. Losing focus also clears holding and holdCompleted.
    val focusListener = remember {
        { state: androidx.compose.ui.focus.FocusState ->
            focused.value = state.isFocused
            // Losing focus mid-hold cancels it, so the progress animates back and no later release
            // is swallowed.
            if (!state.isFocused) {
                holding.value = false
                holdCompleted.value = false
            }
        }
    }
    // The key and pointer handlers are rebuilt for a new enabled or onClick, and must stay in step.
    val keyHandler = remember(enabled, onClick) { SelectKeyHandler(enabled, holdCompleted, holding, onClick) }
    // pointerInput is keyed on enabled, so the pointer block restarts when enabled flips.
    val pointerHandler = remember(enabled, onClick) { PointerTapHandler(enabled, holdCompleted, holding, onClick) }
    // Modifier order matters here: background and border draw inside the pill clip, and
    // onFocusChanged sits before focusable so it sees that node's focus changes.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .widthIn(min = metrics.width)
            .height(metrics.height)
            .clip(pill)
            .background(containerColor, RectangleShape)
            .border(borderWidth, borderColor, pill)
            .onFocusChanged(focusListener)
            .onKeyEvent(keyHandler)
            .pointerInput(enabled, pointerHandler)
            .focusable(),
        contentAlignment = Alignment.Center,
    ) {
        // The horizontal padding keeps the label off the rounded ends. The Box's minimum width
        // lets short labels centre in a wider pill.
        Row(
            modifier = Modifier.padding(horizontal = metrics.horizontalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                // With an icon, the ring and the icon sit in the same 22dp box, and the icon is
                // drawn on top of the ring.
                Box(modifier = Modifier.size(22.dp), contentAlignment = Alignment.Center) {
                    // Ring and icon share one 22-square box. The ring is emitted before the icon.
                    TripleProgressRing(progress.value, Modifier.size(22.dp))
                    icon(contentColor)
                }
                // The style's verticalPadding value is used here as the horizontal gap between the
                // icon and the label.
                Spacer(Modifier.width(metrics.verticalPadding))
            }
            // The label is one line with an ellipsis. The pill grows past its minimum width for
            // longer text.
            Text(label, color = contentColor, fontSize = metrics.fontSize, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

/**
 * Draws the hold progress. Nothing is composed at zero or below, so a resting button has no
 * canvas, and the draw block is rebuilt for every new progress value.
 */
@Composable
fun TripleProgressRing(progress: Float, modifier: Modifier) {
    if (progress <= 0.0f) {
        return
    }
    val drawBlock = remember(progress) { CircularProgressDrawer(progress) }
    Canvas(modifier, onDraw = drawBlock)
}

/**
 * Decides what a release does. A hold still running is stopped. A completed hold only clears its
 * flag and returns, so the release does not click. Otherwise onClick runs only when the button is
 * enabled and pressed is true. Example: a short tap has holding true and completed false, so
 * holding is cleared and onClick runs. After a full hold the listener has already set completed,
 * so the release just resets it.
 */
fun handleTripleRelease(
    pressed: Boolean,
    onClick: () -> Unit,
    holdCompleted: MutableState<Boolean>,
    holding: MutableState<Boolean>,
    enabled: Boolean,
) {
    // The completed flag is read once, before either flag changes, and both branches below use
    // that value.
    val completed = holdCompleted.value
    if (holding.value && !completed) {
        holding.value = false
    }
    if (completed) {
        holdCompleted.value = false
        return
    }
    // A disabled button still cancels its hold above; it only skips the click.
    if (enabled && pressed) {
        onClick.invoke()
    }
}

/**
 * Pill action button with an optional icon and focus requester. Omitted, modifier is empty,
 * selected false, enabled true and the requester absent.
 */
@Composable
fun DetailActionButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    icon: (@Composable (Color) -> Unit)? = null,
) {
    // Styling follows the same rules as TripleActionButton, except that the disabled alpha is 0.62
    // instead of 0.68.
    val lightTheme = LocalIsLightTheme.current
    val focused = remember { mutableStateOf(false) }
    val contentColor = (if (focused.value) (if (lightTheme) Color.White else DetailActiveTextColor)
        else if (selected) DetailAccentColor
        else if (lightTheme) Color(4279769372L) else Color.White).copy(alpha = if (enabled) 1.0f else 0.62f)
    // The requester goes first in the chain, ahead of clickable's focus target, so that
    // requestFocus on it reaches this button.
    val requesterModifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier
    val containerColor = if (focused.value) (if (lightTheme) DetailAccentColor else DetailFocusedChipColor)
        else Color.Transparent
    val borderWidth = if (focused.value) 0.dp else 1.5.dp
    val borderColor = if (focused.value) Color.Transparent
        else if (lightTheme) Color(4291611852L) else Color(1728053247)
    val metrics = StyledLabelCompactStyle
    val pill = RoundedCornerShape(999.dp)
    // enabled is passed alongside onClick, so a disabled button keeps its styling but takes the
    // disabled flag.
    Box(
        modifier = requesterModifier
            .widthIn(min = metrics.width)
            .height(metrics.height)
            .clip(pill)
            .background(containerColor, RectangleShape)
            .border(borderWidth, borderColor, pill)
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = metrics.horizontalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                // The icon gets the same content colour as the label, so it follows focus,
                // selection and the disabled alpha.
                icon(contentColor)
                Spacer(Modifier.width(metrics.verticalPadding))
            }
            Text(label, color = contentColor, fontSize = metrics.fontSize, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

/**
 * The publisher card takes all the width left over, and the 48dp follow button sits at the right
 * end, 12dp away.
 */
@Composable
fun PublisherRow(
    avatarModel: ImageRequest,
    mid: Long,
    name: String,
    face: String,
    followerCount: Int?,
    followed: Boolean,
    followLoading: Boolean,
    onOpenPublisher: (Long, String, String) -> Unit,
    onToggleFollow: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The card is enabled only for a positive mid.
        val hasPublisher = mid > 0L
        // Transparent container colours leave only the focused state visibly filled.
        val transparent = Color.Transparent
        // The click action captures onOpenPublisher, mid, name and face.
        val clickAction = remember(onOpenPublisher, mid, name, face) { { onOpenPublisher(mid, name, face) } }
        // With mid of 0 or less the card is disabled and cannot be clicked. A focus scale of 1 and
        // no glow mean focus shows only through the focused container colour.
        Surface(
            onClick = clickAction,
            modifier = Modifier.weight(1f),
            enabled = hasPublisher,
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(16.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = transparent,
                focusedContainerColor = Color(587202559),
                pressedContainerColor = transparent,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
            glow = ClickableSurfaceGlow(Glow.None, Glow.None, Glow.None),
        ) {
            PublisherCardContent(avatarModel, name, followerCount)
        }
        Spacer(Modifier.width(12.dp))
        FollowButton(followed, followLoading, onToggleFollow)
    }
}

/**
 * Avatar, name and follower count inside the publisher card.
 */
@Composable
private fun PublisherCardContent(avatarModel: ImageRequest, name: String, followerCount: Int?) {
    // Sizes as the card content (pending DetailComposeLambda kind 1) has them.
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp, 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is cropped to a 44dp circle. The dark grey background is clipped to the same
        // circle and shows until the image draws.
        AsyncImage(avatarModel, null, Modifier.size(44.dp).clip(CircleShape).background(Color.DarkGray), contentScale = ContentScale.Crop)
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The name is one line, ellipsized inside the width the follow button leaves.
            Text(name, color = primaryTextColor(), fontSize = 16.sp, fontWeight = FontWeight.Medium, maxLines = 1,
                overflow = TextOverflow.Ellipsis)
            // From 100万 up the count has no decimal (1234567 gives 123万); with no count the line
            // stays, blank and transparent, so the card keeps its height.
            val fans = followerCount?.let {
                (if (it >= 1_000_000) String.format(Locale.CHINA, "%.0f万", it / 10_000.0) else formatCount(it)) + "粉丝"
            }
            // A single space at zero alpha still takes a line's height, so cards with and without
            // a count match.
            Text(fans ?: " ", color = secondaryTextColor().copy(alpha = if (fans != null) 1f else 0f), fontSize = 14.sp, maxLines = 1)
        }
    }
}

/**
 * Round heart button: filled when followed, outlined otherwise.
 */
@Composable
fun FollowButton(followed: Boolean, loading: Boolean, onClick: () -> Unit) {
    // Colour precedence matches the action buttons: focus, then followed, then the theme default.
    val lightTheme = LocalIsLightTheme.current
    val focused = remember { mutableStateOf(false) }
    val iconColor = if (focused.value) {
        if (lightTheme) Color.White else DetailActiveTextColor
    } else if (followed) {
        DetailAccentColor
    } else if (lightTheme) {
        Color(4279769372L)
    } else {
        Color.White
    }
    val containerColor = if (focused.value) (if (lightTheme) DetailAccentColor else DetailFocusedChipColor)
        else Color.Transparent
    val borderWidth = if (focused.value) 0.dp else 1.5.dp
    val borderColor = if (focused.value) Color.Transparent
        else if (lightTheme) Color(4291611852L) else Color(1728053247)
    // The semantics capture followed, so they are rebuilt whenever it changes.
    val semanticsBlock = remember(followed) { ActionStateLambda(0, followed) }
    // A 48dp circle. The click stays enabled while loading; loading only dims the heart.
    Box(
        modifier = Modifier
            .semantics(mergeDescendants = true) { semanticsBlock(this) }
            .size(48.dp)
            .clip(CircleShape)
            .background(containerColor, RectangleShape)
            .border(borderWidth, borderColor, CircleShape)
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        val heartIcon = if (followed) filledHeart else outlinedHeart
        // A loading state keeps the current heart at 0.65 alpha, so it shows which state it is
        // waiting to leave.
        val tint = if (loading) iconColor.copy(alpha = 0.65f) else iconColor
        Icon(heartIcon, null, Modifier.size(20.dp), tint)
    }
}

/**
 * Built on first access and kept for the life of the process. The vector uses a 24-unit viewport
 * with black fill, which Icon's tint replaces. It has two contours: the outer heart and an inner
 * one that shapes the outline.
 */
private val outlinedHeart: ImageVector by lazy {
    ImageVector.Builder("Outlined.FavoriteBorder", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
        moveTo(16.5f, 3.0f)
        curveToRelative(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
        curveTo(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
        curveTo(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
        curveToRelative(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
        lineTo(12.0f, 21.35f)
        lineToRelative(1.45f, -1.32f)
        curveTo(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
        curveTo(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
        close()
        moveTo(12.1f, 18.55f)
        lineToRelative(-0.1f, 0.1f)
        lineToRelative(-0.1f, -0.1f)
        curveTo(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
        curveTo(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
        curveToRelative(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
        horizontalLineToRelative(1.87f)
        curveTo(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
        curveToRelative(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
        curveToRelative(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
        close()
    }.build()
}

/**
 * A single closed contour, filled solid; tinted by Icon like the outlined heart.
 */
private val filledHeart: ImageVector by lazy {
    ImageVector.Builder("Filled.Favorite", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
        moveTo(12.0f, 21.35f)
        lineToRelative(-1.45f, -1.32f)
        curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
        curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
        curveToRelative(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
        curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
        curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
        curveToRelative(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
        lineTo(12.0f, 21.35f)
        close()
    }.build()
}

/**
 * Picks the glyph that StatGlyph draws. StatsRow emits the kinds in this same order, with Date
 * only when a date exists.
 */
enum class StatKind { Date, Play, Danmaku, Coin }

/**
 * One stat: glyph and text in the same colour, vertically centred.
 */
@Composable
@JvmName("StatItem")
fun StatItem(
    kind: StatKind,
    text: String,
    // StatsRow's items always use the theme colour.
    resolvedColor: Color = Color(if (LocalIsLightTheme.current) 4284573293L else 4289374890L),
) {
    // The default colour reads LocalIsLightTheme while composing, so it follows a theme change on
    // recomposition.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The glyph of each kind is drawn by StatGlyph at 14, then a gap of 4.
        StatGlyph(kind, resolvedColor, Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text(text, color = resolvedColor, fontSize = 13.sp)
    }
}

/**
 * Stats 16dp apart. A null date removes both the date item and its trailing spacer, so Play leads
 * with no gap in front.
 */
@Composable
fun StatsRow(date: String?, views: String, danmaku: String, coins: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (date != null) {
            StatItem(StatKind.Date, date)
            Spacer(Modifier.width(16.dp))
        }
        StatItem(StatKind.Play, views)
        Spacer(Modifier.width(16.dp))
        StatItem(StatKind.Danmaku, danmaku)
        Spacer(Modifier.width(16.dp))
        StatItem(StatKind.Coin, coins)
    }
}

/**
 * 360dp wide at 16:9 makes the cover 202.5dp tall. The background colour shows while the image
 * loads or if it fails.
 */
@Composable
fun CoverWithDuration(coverModel: ImageRequest, durationSeconds: Int) {
    Box(
        modifier = Modifier.width(360.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(14.dp))
            .background(Color(637534208), RectangleShape),
    ) {
        AsyncImage(coverModel, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // Minutes are not wrapped into hours: 3725 seconds gives 62 minutes and 5 seconds, shown
        // as 62:05.
        val minutes = durationSeconds / 60
        val seconds = durationSeconds % 60
        Box(
            modifier = Modifier.align(Alignment.BottomEnd).padding(10.dp)
                .background(Color(2566914048L), RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 4.dp),
        ) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            Text(String.format(Locale.US, "%02d:%02d", minutes, seconds), color = Color.White, fontSize = 12.sp,
                fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The coin amount pill: "N枚", selectable while enabled, a plain outlined label otherwise.
 */
@Composable
fun CoinCountButton(
    count: Int,
    enabled: Boolean,
    focusable: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit,
) {
    // Enabled, the pill is a clickable label, and the focusable argument is handed on as its
    // selected flag. Disabled, it is a plain styled label with no click.
    if (enabled) {
        ClickableLabel(count.toString() + "枚", onClick, modifier, selected = focusable, focusRequester = focusRequester)
    } else {
        StyledLabel(count.toString() + "枚", modifier)
    }
}

/**
 * The coin dialog: the amount still allowed (at most two per video, capped by the balance) and
 * whether to like along.
 */
@Composable
fun CoinDialog(
    coinedCount: Int,
    coinBalance: Int?,
    liked: Boolean,
    busy: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int, Boolean) -> Unit,
) {
    // coinedCount is clamped to 0..2, and 2 minus that with the same bounds is the number of coins
    // still allowed.
    val remaining = (2 - coinedCount.coerceIn(0, 2)).coerceIn(0, 2)
    // A null balance applies no cap, and a negative balance counts as 0. Example: coinedCount 0
    // and balance 5 give remaining 2 and affordable 2; coinedCount 1 and balance 0 give affordable
    // 0.
    val affordable = if (coinBalance != null) Math.min(remaining, if (coinBalance < 0) 0 else coinBalance)
        else remaining
    // affordable is already between 0 and 2; clamping again pins maxSelectable to that range
    // whatever the inputs.
    val maxSelectable = affordable.coerceIn(0, 2)
    // The selection resets whenever coinedCount or coinBalance changes. It starts at 1 when at least
    // one coin can be chosen, otherwise at 0.
    val selected = remember(coinedCount, coinBalance) { mutableStateOf(if (maxSelectable >= 1) 1 else 0) }
    // Liking along starts on only when the video is not yet liked, and it resets when liked
    // changes.
    val likeAlong = remember(liked) { mutableStateOf(!liked) }
    // Requester for the first coin option, handed to the dialog body.
    val optionRequester = remember { FocusRequester() }
    val confirmRequester = remember { FocusRequester() }
    // Focus goes to the first coin option when one can be chosen, else to the cancel button.
    LaunchedEffect(maxSelectable) {
        // Keyed on maxSelectable, so focus is asked for again only when the choosable amount
        // changes, not on every recomposition.
        if (maxSelectable >= 1) optionRequester.requestFocus() else confirmRequester.requestFocus()
    }
    // The body is built outside the Dialog. It gets the selected and likeAlong state objects, so
    // changes it makes reach the confirm actions.
    val content = VoteDialogContent(coinedCount, coinBalance, liked, busy, likeAlong, remaining, maxSelectable,
        optionRequester, selected)
    // The actions read selected and likeAlong when confirming and hand them to onConfirm.
    val actions = VoteConfirmDialogContent(busy, onDismiss, confirmRequester, onConfirm, selected, likeAlong, liked)
    // A dismiss request from the dialog window, such as back, goes to onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        // At most 480dp wide, on a dark rounded panel with 24dp padding and 12dp between its rows.
        Column(
            Modifier.widthIn(max = 480.dp)
                .background(Color(0xFF202028), RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("投币", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Medium)
            with(content) { invoke() }
            Row(
                Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                with(actions) { invoke() }
            }
        }
    }
}

/**
 * Reads a state's value as a number. An Int value gives itself; a null or non-numeric value makes
 * the cast throw.
 */
fun selectedCoinCount(state: MutableState<*>): Int {
    return (state.value as Number).toInt()
}

/**
 * The fraction is clamped to 0..1 before interpolating. Example: 10 to 20 at 0.25 gives 12.5, at
 * 1.5 gives 20 and at -0.2 gives 10.
 */
fun lerpClamped(start: Float, end: Float, fraction: Float): Float {
    return fraction.coerceIn(0.0f, 1.0f) * (end - start) + start
}

/**
 * Maps a value to its position within the start..end window, clamped to 0..1. Example: value 0.6
 * with window 0.5..1.0 gives 0.2. An empty or reversed window returns 1 instead of dividing by
 * zero or by a negative span.
 */
fun phaseProgress(value: Float, start: Float, end: Float): Float {
    if (end <= start) {
        return 1.0f
    }
    return ((value - start) / (end - start)).coerceIn(0.0f, 1.0f)
}

/**
 * The pages (分P) of the video: a title over a rail with one button per page. A page plays by its
 * own cid.
 */
@Composable
fun PagesSection(
    viewInfo: ViewInfo,
    firstPageFocusRequester: FocusRequester,
    playButtonFocusRequester: FocusRequester,
    relatedVideosFocusRequester: FocusRequester,
    onPlay: (String, Long, Long) -> Unit,
    onRailFocusChanged: (Boolean) -> Unit,
    onLeavePages: () -> Unit,
    onHorizontalRailFocusChanged: (Boolean) -> Unit,
) {
    // The section title sits 16dp above the rail of pages.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        val lightTheme = LocalIsLightTheme.current
        Text("分P", color = if (lightTheme) Color(4279769372L) else Color.White, fontSize = 20.sp,
            fontWeight = FontWeight.Bold)
        Box(modifier = Modifier.fillMaxWidth()) {
            PagesRailContent(
                onRailFocusChanged, onHorizontalRailFocusChanged, playButtonFocusRequester,
                relatedVideosFocusRequester, viewInfo, firstPageFocusRequester, onLeavePages, onPlay,
            )
        }
    }
}

/**
 * One button per page in a horizontal rail; the first carries firstPageFocusRequester.
 */
@Composable
private fun PagesRailContent(
    onRailFocusChanged: (Boolean) -> Unit,
    onHorizontalRailFocusChanged: (Boolean) -> Unit,
    playButtonFocusRequester: FocusRequester,
    relatedVideosFocusRequester: FocusRequester,
    viewInfo: ViewInfo,
    firstPageFocusRequester: FocusRequester,
    onLeavePages: () -> Unit,
    onPlay: (String, Long, Long) -> Unit,
) {
    // Each focus change reports both callbacks; leaving the rail entirely also calls onLeavePages
    // afterwards.
    LazyRow(
        modifier = Modifier.onFocusChanged { state ->
            onRailFocusChanged(state.hasFocus)
            onHorizontalRailFocusChanged(state.hasFocus)
            if (!state.hasFocus) {
                onLeavePages()
            }
        },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keys must be unique in a LazyRow, so two pages sharing a cid throw at composition. A
        // blank part is labelled from the page number: page 2 reads "P2 分段 2". The first-page
        // requester is attached only while that item is composed.
        itemsIndexed(viewInfo.pages, key = { _, page -> page.cid }) { index, page ->
            DetailActionButton(
                "P" + page.page + " " + page.part.ifBlank { "分段 " + page.page },
                { onPlay(viewInfo.bvid, viewInfo.aid, page.cid) },
                focusRequester = if (index == 0) firstPageFocusRequester else null,
            )
        }
    }
}

/**
 * Titled column over the rail of related videos.
 */
@Composable
fun RelatedVideosSection(
    videos: List<ViewInfo>,
    railActive: Boolean,
    onRailFocusChanged: (Boolean) -> Unit,
    onHorizontalRailFocusChanged: (Boolean) -> Unit,
    onVideoFocus: (ViewInfo) -> Unit,
    onVideoClick: (ViewInfo) -> Unit,
    modifier: Modifier,
) {
    // The title sits 16dp above the rail of related videos.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        val lightTheme = LocalIsLightTheme.current
        Text("相关视频", color = if (lightTheme) Color(4279769372L) else Color.White, fontSize = 20.sp,
            fontWeight = FontWeight.Bold)
        Box(modifier = Modifier.fillMaxWidth()) {
            RelatedVideosRailContent(
                videos, modifier, onRailFocusChanged, onHorizontalRailFocusChanged, onVideoFocus, onVideoClick,
                railActive,
            )
        }
    }
}

/**
 * One card per related video, with its title and uploader, in a horizontal rail.
 */
@Composable
private fun RelatedVideosRailContent(
    videos: List<ViewInfo>,
    modifier: Modifier,
    onRailFocusChanged: (Boolean) -> Unit,
    onHorizontalRailFocusChanged: (Boolean) -> Unit,
    onVideoFocus: (ViewInfo) -> Unit,
    onVideoClick: (ViewInfo) -> Unit,
    railActive: Boolean,
) {
    // This rail reports focus gain and loss only; unlike the pages rail it has no leave callback.
    LazyRow(
        modifier = Modifier.onFocusChanged { state ->
            onRailFocusChanged(state.hasFocus)
            onHorizontalRailFocusChanged(state.hasFocus)
        },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The key is the bvid, or the aid as text when the bvid is blank, and a duplicate key
        // throws. Each card reports onVideoFocus when it gains focus and onVideoClick when
        // clicked.
        items(videos, key = { it.bvid.ifBlank { it.aid.toString() } }) { video ->
            Surface(
                onClick = { onVideoClick(video) },
                modifier = Modifier.width(240.dp).onFocusChanged { if (it.isFocused) onVideoFocus(video) },
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    // The surface's content colour, which turns dark on its light focused container.
                    Text(video.title, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // The uploader line keeps a fixed subtle colour and does not follow the
                    // surface's content colour on focus.
                    Text(video.owner.name, color = DetailSubtleTextColor, fontSize = 12.sp, maxLines = 1)
                }
            }
        }
    }
}
