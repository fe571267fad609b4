package com.dalnedex.app.ui.detail

import app.compose.textUnit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.ReplyItem

// 评论卡片内容：作者信息、正文以及点赞/回复数；根评论条目渲染根评论卡片。

/**
 * Content of a reply card: header, text and the like count.
 */
@Composable
fun ReplyCardContent(reply: ReplyItem, textColor: Color, statColor: Color) {
    // 18 is used both as vertical padding and as the gap in the stats row.
    val spacing = 18.dp
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = spacing),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ReplyHeader(reply)
        val summary = reply.content.message
        // When summary is blank, a fixed placeholder replaces the message.
        Text(
            if (!summary.isBlank()) summary else "此条回复暂时没有正文内容",
            color = textColor, fontSize = 15.sp, lineHeight = 24.sp, overflow = TextOverflow.Ellipsis, maxLines = 8
        )
        Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
            // The reply card shows only the like count; the root card also shows the reply count.
            Text("点赞 " + formatDetailPlayCount(reply.like), color = statColor, fontSize = 12.sp)
        }
    }
}

/**
 * Content of the root comment card: header, text, and the like and reply counts.
 */
@Composable
fun RootReplyCardContent(reply: ReplyItem, textColor: Color, statColor: Color) {
    val spacing = 18.dp
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = spacing),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ReplyHeader(reply)
        val message = reply.content.message
        // The root card uses a different placeholder text from the reply card.
        // The root card's text has no line limit, unlike the reply card's eight lines.
        Text(if (!message.isBlank()) message else "评论内容加载中", color = textColor, fontSize = 15.sp, lineHeight = 24.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
            Text("点赞 " + formatDetailPlayCount(reply.like), color = statColor, fontSize = 12.sp)
            // The reply count is drawn with the same color and size as the like count.
            Text("回复 " + formatDetailPlayCount(reply.rcount), color = statColor, fontSize = 12.sp)
        }
    }
}

/**
 * Content of a comment card on the detail page: author and time, the message, and the like and
 * reply counts. Its text sizes are ReplyDetailComponents' packed sizes.
 */
internal fun commentCardContent(
    reply: ReplyItem,
    timeText: String?
): @Composable BoxScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Author and time form a tight 2 dp group inside the card's 14 dp section spacing.
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = reply.member.uname,
                color = Color.White,
                fontSize = textUnit(ReplyDetailComponents.BodyTextSize),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A null or empty timeText hides the time line.
            if (!timeText.isNullOrEmpty()) {
                Text(
                    text = timeText,
                    color = DetailSubtleTextColor,
                    fontSize = textUnit(ReplyDetailComponents.SmallTextSize)
                )
            }
        }
        val message = reply.content.message
        // A blank or whitespace-only message shows placeholder text so the body line is never
        // empty. Six lines with an ellipsis cap the card height.
        Text(
            text = if (message.isBlank()) "此条评论暂时没有正文内容" else message,
            color = Color(0xFFF0F0F0),
            fontSize = textUnit(ReplyDetailComponents.SecondaryBodyTextSize),
            lineHeight = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 6
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Like and reply counts both go through formatCount after a fixed label.
            Text(
                text = "点赞 " + formatDetailPlayCount(reply.like),
                color = DetailSubtleTextColor,
                fontSize = textUnit(ReplyDetailComponents.SmallTextSize)
            )
            Text(
                text = "回复 " + formatDetailPlayCount(reply.rcount),
                color = DetailSubtleTextColor,
                fontSize = textUnit(ReplyDetailComponents.SmallTextSize)
            )
        }
    }
}

/**
 * The root comment item of the reply list. state holds the list state, not a single reply.
 */
@Composable
internal fun RootReplyItem(state: CommentRepliesUiState, rootRpid: Long, aid: Long) {
    val rootReply = state.rootComment
    // 尚无根评论时用占位评论代替
    RootReplyCard(rootReply ?: ReplyItem(rootRpid, 0L, aid))
}
