/*
 * Lays out the body of a coin dialog inside a Column: two status lines, a row of one-coin and
 * two-coin buttons, a like toggle or an already-liked note, and at most one closing notice. Clicks
 * write coinState and likedState directly, and each coin button is enabled only when coins covers
 * its count and readOnly is false.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class VoteDialogContent(
    val coinCount: Int,
    val balance: Int?,
    val alreadyLiked: Boolean,
    val readOnly: Boolean,
    val likedState: MutableState<Boolean>,
    val remaining: Int,
    val coins: Int,
    val toggleState: FocusRequester,
    val coinState: MutableState<Int>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The count already given is shown clamped to the 0..2 range.
        val alreadyCoinedText = "本视频已投 " + coinCount.coerceIn(0, 2) + "/2 枚"
        val textColor = secondaryTextColor()
        Text(alreadyCoinedText, color = textColor, fontSize = 15.sp)

        // A null balance shows "--" in place of the count.
        val balanceText = balance?.let { count ->
            "账号硬币 " + count + " 枚"
        } ?: "账号硬币 --"

        Text(balanceText, color = textColor, fontSize = 15.sp)

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            val enabled = coins >= 1 && !readOnly
            // The one-coin button reads its selection through selectedCoinCount, while the
            // two-coin button reads coinState.value directly.
            val selected = selectedCoinCount(coinState) == 1
            // The select action is rebuilt only when coinState changes.
            val selectOne = remember(coinState) { { coinState.value = 1 } }
            // Only the one-coin button gets toggleState, so requesting that focus lands on it.
            CoinCountButton(1, enabled, selected, Modifier.weight(1.0f), toggleState, selectOne)

            val twoCoinCoinEnabled = coins >= 2 && !readOnly
            val twoCoinSelected = (coinState.value as Number).toInt() == 2
            val selectTwo = remember(coinState) { { coinState.value = 2 } }
            CoinCountButton(2, twoCoinCoinEnabled, twoCoinSelected, Modifier.weight(1.0f), onClick = selectTwo)
            // This ends the coin row, and the controls below sit outside that row.
        }

        if (!alreadyLiked) {
            val likeLabel = if (likedState.value) {
                "同时点赞：开"
            } else {
                "同时点赞：关"
            }
            val likeOn = likedState.value
            val likeEnabled = !readOnly
            // Each click flips likedState, and remember keeps the lambda until likedState is a
            // different object.
            val toggleLike = remember(likedState) { { likedState.value = !likedState.value } }
            ClickableLabel(likeLabel, toggleLike, selected = likeOn, enabled = likeEnabled)
        } else {
            Text("已点赞", color = textColor, fontSize = 14.sp)
        }

        // remaining is checked first, so with remaining 0 and coins 0 only "本视频已投满硬币" shows, while
        // remaining 1 with coins 0 shows the balance notice instead.
        if (remaining <= 0) {
            Text("本视频已投满硬币", color = textColor, fontSize = 14.sp)
        } else if (coins <= 0) {
            Text("硬币余额不足", color = textColor, fontSize = 14.sp)
        }
    }
}
