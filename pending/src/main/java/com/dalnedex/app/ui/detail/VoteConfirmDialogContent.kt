package com.dalnedex.app.ui.detail

import actions.CoinConfirmAction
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
    val coinBalance: MutableState<Int>,
    val isSelected: Boolean,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Cancel is disabled while a vote is running.
        ClickableLabel(
            "取消",
            onCancel,
            Modifier.weight(1f),
            false,
            !isVoting,
            regularStyle,
            focusRequester,
        )
        // The clickable confirm exists only when a positive count is selected and no vote is
        // running. Otherwise a plain label shows progress or the prompt.
        if (selectedCoinCount(coinCount) > 0 && !isVoting) {
            // The keys are the state holders, not their values, so changing a coin count keeps the
            // same action.
            val onClick = remember(onConfirm, coinCount, coinBalance, isSelected) {
                CoinConfirmAction(onConfirm, isSelected, coinCount, coinBalance)
            }
            ClickableLabel(
                "确认投${coinCount.value}枚",
                onClick,
                Modifier.weight(1f),
                true,
                false,
                regularStyle,
                null,
            )
        } else {
            StyledLabel(
                if (isVoting) "投币中" else "确认投币",
                Modifier.weight(1f),
                regularStyle,
            )
        }
    }
}
