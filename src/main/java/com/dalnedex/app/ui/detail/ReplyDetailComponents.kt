package com.dalnedex.app.ui.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.ReplyItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Composables for the reply/comment section of the detail screen, plus the shared label styles and
 * text sizes they use.
 */
object ReplyDetailComponents {
    // ButtonStyle is built from fixed numbers, while FallbackStyle below derives from
    // StyledLabelCompactStyle.
    @JvmField
    val ButtonStyle = ResultStyle(28.dp, 56.dp, 12.dp, 4.dp, 6.sp)

    // FallbackStyle copies the compact style's four geometry fields at load time but keeps its own
    // text size.
    @JvmField
    val FallbackStyle = ResultStyle(
        StyledLabelCompactStyle.height, StyledLabelCompactStyle.width, StyledLabelCompactStyle.horizontalPadding,
        StyledLabelCompactStyle.verticalPadding, 7.sp,
    )

    val CommentsTitleTextSize = 10.sp

    val CaptionTextSize = 6.5.sp

    val SortHintTextSize = 6.sp

    // Body and secondary body text share the same size. Changing one does not change the other.
    val BodyTextSize = 14.sp

    val SecondaryBodyTextSize = 14.sp

    val LargeTextSize = 20.sp

    val SmallTextSize = 12.sp

    /**
     * Draws one clickable tab per CommentSortMode and highlights the one equal to selectedMode.
     * onModeSelected is handed to each tab's click action.
     */
    @Composable
    fun SortTabRow(selectedMode: CommentSortMode, onModeSelected: (CommentSortMode) -> Unit) {
        // The same 999 value feeds both the clip shape and the border shape of the container.
        val detailNavigationShape = RoundedCornerShape(999.dp)
        Row(
            modifier = Modifier.clip(detailNavigationShape)
                .background(Color.White.copy(alpha = 0.07f), RectangleShape)
                .border(1.dp, Color.White.copy(alpha = 0.08f), detailNavigationShape)
                .padding(3.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tabs follow CommentSortMode declaration order, so adding or reordering modes changes
            // the tab row directly.
            for (mode in CommentSortMode.entries) {
                val label = mode.label
                val selected = selectedMode == mode
                // The click captures selectedMode, mode and onModeSelected, and is rebuilt if any of
                // them differs. Choosing the mode already shown does nothing.
                val onTabClick = remember(selectedMode, mode, onModeSelected) {
                    { if (mode != selectedMode) onModeSelected(mode) }
                }
                ClickableLabel(label, onTabClick, selected = selected, style = ButtonStyle)
            }
        }
    }

    /**
     * Renders one reply as a clickable card. A click opens the reply thread when the reply has
     * replies. When focusRequester is null, the row attaches no requester.
     */
    @Composable
    fun ReplyItemRow(
        reply: ReplyItem,
        focusRequester: FocusRequester?,
        onPositioned: () -> Unit,
        onFocused: () -> Unit,
        onPrimaryAction: (ReplyItem) -> Unit,
    ) {
        // canExpand is true whenever rcount is positive. Otherwise it depends on the nested
        // replies. A null list counts as empty, so a missing list never throws here.
        val canExpand = if (reply.rcount <= 0) !(reply.replies ?: emptyList()).isEmpty() else true
        // The formatted time is cached and recomputed only when ctime changes.
        val publishTime = remember(reply.ctime) {
            // A ctime of zero or below yields an empty string instead of a formatted time.
            if (reply.ctime <= 0L) {
                ""
            } else {
                // ctime is in seconds, and Date needs milliseconds: 1500 becomes 1,500,000.
                SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(Date(reply.ctime * 1000L))
            }
        }
        val fillModifier = Modifier.fillMaxWidth()
        val requesterModifier = if (focusRequester != null) fillModifier.focusRequester(focusRequester) else fillModifier
        val baseModifier = requesterModifier
            .onFocusChanged { if (it.isFocused) onFocused() }
            .onGloballyPositioned { onPositioned() }
        val cardRadius = 18.dp
        // The click handler is rebuilt when canExpand, onPrimaryAction or the reply changes.
        val onClick = remember(canExpand, onPrimaryAction, reply) {
            { if (canExpand) onPrimaryAction(reply) }
        }
        Surface(
            onClick = onClick,
            modifier = baseModifier,
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(cardRadius)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = DetailChipBackgroundColor,
                focusedContainerColor = Color(872415231),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(BorderStroke(2.dp, Color.White), RoundedCornerShape(cardRadius)),
            ),
        ) {
            ReplyRowContent(reply, publishTime)
        }
    }

    /**
     * The reply card's content: name and time, the text, and the like and reply counts.
     */
    @Composable
    private fun ReplyRowContent(reply: ReplyItem, publishTime: String) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(reply.member.uname, color = primaryTextColor(), fontSize = 15.sp, fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis, maxLines = 1)
                if (publishTime.isNotEmpty()) {
                    Text(publishTime, color = secondaryTextColor(), fontSize = SmallTextSize)
                }
            }
            Text(reply.content.message, color = primaryTextColor(), fontSize = BodyTextSize, lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 8)
            Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("点赞 " + formatDetailPlayCount(reply.like), color = secondaryTextColor(), fontSize = SmallTextSize)
                if (reply.rcount > 0) {
                    Text("回复 " + formatDetailPlayCount(reply.rcount), color = secondaryTextColor(),
                        fontSize = SmallTextSize)
                }
            }
        }
    }

    /**
     * Shows the reason caption with a "重试" ("retry") button beneath it that calls onRetry.
     */
    @Composable
    fun RetryButton(reason: String, onRetry: () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            CaptionText(reason)
            // Row holding the retry button below the caption
            Row(modifier = Modifier.fillMaxWidth()) {
                ClickableLabel("重试", onRetry, style = FallbackStyle)
            }
        }
    }

    /**
     * Shows "page X / Y" on the left and previous/next buttons on the right. A button is clickable
     * only when a page exists in that direction.
     */
    @Composable
    fun PaginationBar(replies: DetailCommentsState, onPrev: () -> Unit, onNext: () -> Unit) {
        var totalPages = replies.totalPages
        val currentPage = replies.currentPage
        // Only totalPages is clamped. A totalPages of 0 or below is shown and compared as 1,
        // while currentPage is used as given.
        if (totalPages < 1) {
            totalPages = 1
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Example: currentPage 0 with totalPages 0 shows "第 0 / 1 页". Prev is then disabled
            // and next is enabled, because 0 < 1.
            Text("第 " + currentPage + " / " + totalPages + " 页", color = DetailSubtleTextColor,
                fontSize = CaptionTextSize)
            // Row holding the previous/next buttons
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // On page 1 or below, "上一页" ("previous") is drawn as a non-clickable StyledLabel with
                // the same style, so the row keeps its width.
                if (currentPage > 1) {
                    ClickableLabel("上一页", onPrev, style = FallbackStyle)
                } else {
                    StyledLabel("上一页", style = FallbackStyle)
                }
                // Next is clickable only while currentPage < totalPages, using the clamped total.
                if (currentPage < totalPages) {
                    ClickableLabel("下一页", onNext, style = FallbackStyle)
                } else {
                    StyledLabel("下一页", style = FallbackStyle)
                }
            }
        }
    }

    /**
     * Placeholder card: an avatar, two header bars and two body lines. highlight makes every bar
     * narrower.
     */
    @Composable
    fun SkeletonCard(highlight: Boolean) {
        // barHeight sets both the outer column spacing and the first header bar's height, so
        // changing it moves both.
        val barHeight = 12.dp
        Column(verticalArrangement = Arrangement.spacedBy(barHeight)) {
            // Header row: avatar placeholder followed by two name/meta bars
            Row(verticalAlignment = Alignment.CenterVertically) {
                val white = Color.White
                Box(Modifier.size(32.dp).clip(CircleShape).background(white.copy(alpha = 0.08f), RectangleShape))
                // avatarHeight is the gap after the avatar and also the height of the second header
                // bar.
                val avatarHeight = 10.dp
                Spacer(Modifier.width(avatarHeight))
                Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                    // Widths are fractions of the available width. highlight gives 0.22/0.16 for the
                    // header bars and 0.7/0.48 for the body lines, versus 0.28/0.2 and 0.86/0.62.
                    val avatarWidth = if (highlight) 0.22f else 0.28f
                    val pill = RoundedCornerShape(999.dp)
                    Box(Modifier.fillMaxWidth(avatarWidth).height(barHeight).clip(pill)
                        .background(white.copy(alpha = 0.1f), RectangleShape))
                    val secondWidth = if (highlight) 0.16f else 0.2f
                    Box(Modifier.fillMaxWidth(secondWidth).height(avatarHeight).clip(pill)
                        .background(white.copy(alpha = 0.07f), RectangleShape))
                }
            }
            // Body lines
            val pill = RoundedCornerShape(999.dp)
            val primaryWidth = if (highlight) 0.7f else 0.86f
            val lineHeight = 13.dp
            Box(Modifier.fillMaxWidth(primaryWidth).height(lineHeight).clip(pill)
                .background(Color.White.copy(alpha = 0.09f), RectangleShape))
            val secondWidth2 = if (highlight) 0.48f else 0.62f
            Box(Modifier.fillMaxWidth(secondWidth2).height(lineHeight).clip(pill)
                .background(Color.White.copy(alpha = 0.07f), RectangleShape))
        }
    }

    /**
     * Text line naming the active sort mode, with wording that depends on isRefreshing.
     */
    @Composable
    fun SortHint(selectedMode: CommentSortMode, isRefreshing: Boolean, modifier: Modifier = Modifier) {
        // While refreshing, the text reads "sorting by <label>"; otherwise it reads "currently
        // sorted by <label>".
        val sortText = if (isRefreshing) "正在按 " + selectedMode.label + " 排序" else "当前按 " + selectedMode.label + " 排序"
        Text(sortText, modifier = Modifier, color = DetailSubtleTextColor, fontSize = SortHintTextSize)
    }

    /**
     * Header row: title and total count on the left, sort tabs and sort hint right-aligned on the
     * right. Both read from replies.
     */
    @Composable
    fun CommentsSection(replies: DetailCommentsState, onModeSelected: (CommentSortMode) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Title column: heading and total count
            val columnSpacing = 6.dp
            Column(verticalArrangement = Arrangement.spacedBy(columnSpacing)) {
                Text("评论", color = Color.White, fontSize = CommentsTitleTextSize, fontWeight = FontWeight.Bold)
                // totalCount goes through formatDetailPlayCount rather than being printed raw.
                val totalCount = replies.totalCount
                Text("共 " + formatDetailPlayCount(totalCount) + " 条评论", color = DetailSubtleTextColor,
                    fontSize = CaptionTextSize)
            }
            val currentMode = replies.sortMode
            // Sort column: mode tabs and sort hint
            Column(verticalArrangement = Arrangement.spacedBy(columnSpacing), horizontalAlignment = Alignment.End) {
                SortTabRow(currentMode, onModeSelected)
                // The refreshing wording shows only when a load runs while items already exist. A
                // first load with an empty list shows the steady wording.
                SortHint(currentMode, replies.isLoading && !replies.items.isEmpty())
            }
        }
    }

    /**
     * Loading placeholder with a fixed pair of skeleton cards inside one rounded background.
     */
    @Composable
    fun SkeletonList() {
        // 18 sets the clip shape, the horizontal padding and the gap between cards. The vertical
        // padding is a separate 16.
        val spacing = 18.dp
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(spacing))
                .background(DetailChipBackgroundColor, RectangleShape).padding(horizontal = spacing, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            // Exactly two cards are drawn, and only the second (index 1) is highlighted.
            for (index in 0 until 2) {
                SkeletonCard(index == 1)
            }
        }
    }
}
