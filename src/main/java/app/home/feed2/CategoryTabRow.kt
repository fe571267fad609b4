package app.home.feed2

import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text

/**
 * A scrolling row of category chips. Clicking a chip calls [onSelect] with its index, and a chip
 * taking focus calls [onFocus] with it. [focusRequesters], where given, are attached to the chips
 * in order, so a caller can put focus back on a chip. Up from a chip calls [onUp], which sends the
 * focus to the tab bar; down stays on the row while [canMoveDown] is false (nothing below).
 */
@Composable
fun CategoryTabRow(
    labels: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier,
    onFocus: (Int) -> Unit,
    focusRequesters: List<FocusRequester>,
    canMoveDown: Boolean = true,
    onUp: () -> Unit
) {
    val tabBarBottom = LocalTabBarBottom.current
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    Row(
        modifier.offset { IntOffset(0, tabBarBottom) }.onKeyEvent {
            if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // A grid below spans the whole tab (its top padding is inside it), so Compose's
                // search may find nothing under a chip; the view search finds the card there.
                if (canMoveDown && it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN && !focusManager.moveFocus(FocusDirection.Down)) {
                    view.focusSearch(View.FOCUS_DOWN)?.requestFocus()
                }
                return@onKeyEvent true
            }
            if (it.nativeKeyEvent.keyCode != KeyEvent.KEYCODE_DPAD_UP) return@onKeyEvent false
            if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) onUp()
            true
        }.horizontalScroll(rememberScrollState()).padding(horizontal = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        labels.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            val requester = focusRequesters.getOrNull(index)
            Button(
                onClick = { onSelect(index) },
                modifier = (if (requester != null) Modifier.focusRequester(requester) else Modifier)
                    .onFocusChanged { if (it.isFocused) onFocus(index) },
                colors = ButtonDefaults.colors(
                    containerColor = if (selected) Color(0xFF3A3A48) else Color.White.copy(alpha = 0.08f),
                    contentColor = if (selected) Color.White else Color.White.copy(alpha = 0.75f),
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black
                )
            ) {
                Text(label, fontSize = 14.sp)
            }
        }
    }
}
