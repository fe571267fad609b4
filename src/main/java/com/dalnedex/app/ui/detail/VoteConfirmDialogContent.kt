/*
 * Lays out a button row with a cancel label first, followed by either a clickable confirm label or
 * a plain status label. Confirming is offered only while a positive coin count is selected and no
 * vote is running.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

class VoteConfirmDialogContent(
    val isVoting: Boolean,
    val onCancel: () -> Unit,
    val focusRequester: FocusRequester,
    val onConfirm: (Int, Boolean) -> Unit,
    val coinCount: MutableState<Int>,
    val likeAlong: MutableState<Boolean>,
    val isSelected: Boolean,
) {
    @Composable
    operator fun RowScope.invoke() {
        ClickableLabel(
            "取消",
            onCancel,
            Modifier.weight(1f),
            false,
            !isVoting,
            StyledLabelRegularStyle,
            focusRequester,
        )
        if (selectedCoinCount(coinCount) > 0 && !isVoting) {
            // The keys are the MutableState objects themselves, so the lambda survives count and
            // like changes and reads their current values at click time.
            val onClick = remember(onConfirm, coinCount, likeAlong, isSelected) {
                // Liking along applies only to a video not liked yet.
                { onConfirm(selectedCoinCount(coinCount), !isSelected && likeAlong.value) }
            }
            ClickableLabel(
                "确认投${coinCount.value}枚",
                onClick,
                Modifier.weight(1f),
                true,
                true,
                StyledLabelRegularStyle,
                null,
            )
        } else {
            // Shown both during a vote and when no coins are selected; the text depends only on
            // isVoting.
            StyledLabel(
                if (isVoting) "投币中" else "确认投币",
                Modifier.weight(1f),
                StyledLabelRegularStyle,
            )
        }
    }
}
