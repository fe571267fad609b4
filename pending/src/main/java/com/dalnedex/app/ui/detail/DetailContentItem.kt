package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.ReplyItem

/**
 * Each builder returns a lambda bound to the given state, for use as lazy list or box content.
 */
internal fun playerItemContent(
    playerAction: PlayerAction,
    onRetry: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    PlayerContent(playerAction.playerState, onRetry)
}

internal fun commentsSectionItemContent(
    commentsState: DetailCommentsState,
    onPageChange: (Int) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    CommentsSection(commentsState, onPageChange)
}

internal fun pagerControlsItemContent(
    commentsState: DetailCommentsState,
    controls: ControlsUiState
): @Composable LazyItemScope.() -> Unit = {
    PagerControls(commentsState.errorMessage, controls)
}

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
                fontSize = CommentAuthorFontSize,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // timeText must be non-null here. An empty string hides the time line.
            if (timeText!!.isNotEmpty()) {
                Text(
                    text = timeText,
                    color = SecondaryTextColor,
                    fontSize = CommentMetaFontSize
                )
            }
        }
        val message = reply.content.message
        // A blank or whitespace-only message shows placeholder text so the body line is never
        // empty. Six lines with an ellipsis cap the card height.
        Text(
            text = if (message.isBlank()) "此条评论暂时没有正文内容" else message,
            color = Color(0xFFF0F0F0),
            fontSize = CommentBodyFontSize,
            lineHeight = CommentBodyLineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 6
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Like and reply counts both go through formatCount after a fixed label.
            Text(
                text = "点赞 " + formatCount(reply.like),
                color = SecondaryTextColor,
                fontSize = CommentMetaFontSize
            )
            Text(
                text = "回复 " + formatCount(reply.rcount),
                color = SecondaryTextColor,
                fontSize = CommentMetaFontSize
            )
        }
    }
}

/**
 * Captures viewModel and onRequest so callers get a plain three-argument callback that forwards to
 * handleVideoRequest.
 */
internal fun videoRequestHandler(
    viewModel: DetailViewModel,
    onRequest: (String, Long, Long) -> Unit
): (String, Long, Long) -> Unit = { text, first, second ->
    handleVideoRequest(viewModel, onRequest, text, first, second)
}
