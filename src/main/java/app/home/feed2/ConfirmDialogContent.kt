/*
 * Renders the two buttons of a confirmation dialog row, with op choosing the labels: 0 asks about
 * "not interested", 1 about unfollowing, and anything else about removal. In every case the first
 * button only closes the dialog. The tinted second button closes it and then passes videoItem to
 * onConfirm.
 */
package app.home.feed2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.dalnedex.app.data.model.response.VideoItem
import dialogs.TvDialogTextButton

internal class ConfirmDialogContent(
    private val onConfirm: (VideoItem) -> Unit,
    private val videoItem: VideoItem,
    private val dialogState: MutableState<Boolean>,
    private val op: Int,
) {
    /**
     * Declared on RowScope so the two buttons sit side by side in the caller's dialog row.
     */
    @Composable
    fun RowScope.TvConfirmDialog() {
        when (op) {
            0 -> {
                TvDialogTextButton(text = "取消", onClick = { dialogState.value = false })
                TvDialogTextButton(
                    text = "不感兴趣",
                    onClick = {
                        dialogState.value = false
                        onConfirm(videoItem)
                    },
                    contentColor = Color(0xFFFFD0D8),
                )
            }
            1 -> {
                TvDialogTextButton(text = "保留追番", onClick = { dialogState.value = false })
                TvDialogTextButton(
                    text = "取消追番",
                    onClick = {
                        dialogState.value = false
                        onConfirm(videoItem)
                    },
                    contentColor = Color(0xFFFFD0D8),
                )
            }
            else -> {
                TvDialogTextButton(text = "取消", onClick = { dialogState.value = false })
                TvDialogTextButton(
                    text = "移除",
                    onClick = {
                        dialogState.value = false
                        onConfirm(videoItem)
                    },
                    contentColor = Color(0xFFFFD0D8),
                )
            }
        }
    }
}
