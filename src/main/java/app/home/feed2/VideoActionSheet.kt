package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import app.tabs.ContextMenuKeyHandler
import app.tabs.MenuAction

/**
 * The video-action sheet: a full-size scrim under a bordered card with a header and one option per
 * entry of [options]. Back on the scrim calls [onDismiss], a confirm key that no option took calls
 * [onDismissRequest]. Only the first option takes [firstOptionFocusRequester], so focus can be
 * sent straight to the top entry; it goes there when the sheet opens.
 */
@Composable
internal fun VideoActionSheet(
    options: List<MenuAction>,
    onDismiss: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    firstOptionFocusRequester: FocusRequester?,
    visible: Boolean,
    onDismissRequest: () -> Unit
) {
    if (!visible) return
    val cardFocus = focusRequester ?: remember { FocusRequester() }
    val firstFocus = firstOptionFocusRequester ?: remember { FocusRequester() }
    LaunchedEffect(Unit) {
        firstFocus.requestFocus()
    }
    // The key handler sits on the scrim, which covers the whole screen, so key events reach it
    // wherever focus is inside the sheet.
    val keyHandler = remember(visible, onDismissRequest, onDismiss) {
        ContextMenuKeyHandler(visible, onDismissRequest, onDismiss)
    }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).onKeyEvent(keyHandler)) {
        // The clip and the border use the same corner radius of 24, so the fill and the 1-wide
        // outline line up.
        Column(
            modifier.fillMaxWidth(0.38f)
                .widthIn(340.dp, 460.dp)
                .focusRequester(cardFocus)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0xF0202028))
                .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(24.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Header row: accent bar followed by title and subtitle.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.width(4.dp).height(34.dp).clip(RoundedCornerShape(100)).background(Color(0xFF7CCBFF)))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("\u89c6\u9891\u64cd\u4f5c", color = Color.White, fontSize = 21.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                    Text(
                        "\u9009\u62e9\u5bf9\u8fd9\u6761\u89c6\u9891\u7684\u5904\u7406\u65b9\u5f0f",
                        color = Color.White.copy(alpha = 0.66f),
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                options.forEachIndexed { index, action ->
                    ActionOption(
                        action,
                        if (index == 0) Modifier.focusRequester(firstFocus) else Modifier
                    )
                }
            }
        }
    }
}

/** One option: an accent dot, the title and its hint line. */
@Composable
private fun ActionOption(action: MenuAction, modifier: Modifier) {
    Button(
        onClick = action.onClick,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        )
    ) {
        Box(Modifier.width(8.dp).height(8.dp).clip(RoundedCornerShape(100)).background(action.accentColor))
        Column(Modifier.padding(start = 12.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(action.title, fontSize = 16.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            Text(action.description, fontSize = 12.sp, maxLines = 2)
        }
    }
}
