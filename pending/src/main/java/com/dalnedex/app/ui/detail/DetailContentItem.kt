/*
 * Builds the item-content lambdas for a lazy detail list, plus one callback adapter for video
 * requests. Each lambda captures the state and callbacks passed in when it is built and forwards
 * them to a composable. A lambda therefore shows new state only when a new one is built.
 */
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

/**
 * Only the comments error message reaches PagerControls; the other fields of commentsState are not
 * read here.
 */
internal fun pagerControlsItemContent(
    commentsState: DetailCommentsState,
    controls: ControlsUiState
): @Composable LazyItemScope.() -> Unit = {
    PagerControls(commentsState.errorMessage, controls)
}

/**
 * Each call passes the view model, onRequest and its three arguments to handleVideoRequest, with
 * the arguments kept in the same order.
 */
internal fun videoRequestHandler(
    viewModel: DetailViewModel,
    onRequest: (String, Long, Long) -> Unit
): (String, Long, Long) -> Unit = { text, first, second ->
    handleVideoRequest(viewModel, onRequest, text, first, second)
}
