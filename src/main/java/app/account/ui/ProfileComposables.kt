@file:JvmName("ProfileComposables")

package app.account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * The profile page's menu: a column of [items], each drawn by ListItemsLambda as a [MenuItem] with
 * its focus requester from [states]. [menuFocus] learns the entries and the selection whenever they
 * change; a selection that left the list falls back to HISTORY, as VideoSelectionCoroutine does.
 * Up from the first entry runs [onFirst]; [onSecond] and [onThird] go to every entry, and
 * [onFourth] gets the entry pressed. [viewModel], the page's state, goes along unread.
 */
@Composable
fun ProfileMenu(
    viewModel: ProfileUiState,
    tabKind: ProfileMenu,
    itemList: List<ProfileMenu>,
    isEnabled: Boolean,
    onFirst: () -> Boolean,
    onSecond: () -> Boolean,
    onThird: (Boolean) -> Unit,
    onFourth: (ProfileMenu) -> Unit,
    state: LazyListState,
    states: Map<ProfileMenu, FocusRequester>,
    menuFocus: MenuFocusController,
    modifier: Modifier,
) {
    LaunchedEffect(menuFocus, itemList, tabKind) {
        menuFocus.menuItems = itemList
        menuFocus.selectedMenu = if (tabKind in itemList) tabKind else ProfileMenu.HISTORY
    }
    LazyColumn(modifier, state, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterListContent(itemList, states, menuFocus, tabKind, isEnabled, onFirst, onSecond, onThird, onFourth)
            .invoke(this)
    }
}

/**
 * One entry of the profile menu. The selected entry is drawn in the accent colour, LOGOUT in a
 * warning colour and the others in the surface's content colour (dark when focused). Gaining
 * focus runs [focusAction]; up runs [clickAction] and right [onSecond], each taking the key only
 * when it returns true; [onThird] hears every focus change, and OK runs [selectAction].
 */
@Composable
fun MenuItem(
    label: String,
    isSelected: Boolean,
    isLogout: Boolean,
    isEnabled: Boolean,
    requester: FocusRequester?,
    focusAction: () -> Unit,
    clickAction: () -> Boolean,
    onSecond: () -> Boolean,
    onThird: (Boolean) -> Unit,
    selectAction: () -> Unit,
) {
    val color = when {
        isSelected -> Color(0xFFFB7299)
        isLogout -> Color(0xFFFF8EA3)
        else -> Color.Unspecified
    }
    Surface(
        onClick = selectAction,
        modifier = Modifier.fillMaxWidth()
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
            .onFocusChanged {
                if (it.isFocused) focusAction()
                onThird(it.isFocused)
            }
            .onPreviewKeyEvent {
                it.type == KeyEventType.KeyDown && when (it.key) {
                    Key.DirectionUp -> clickAction()
                    Key.DirectionRight -> onSecond()
                    else -> false
                }
            },
        enabled = isEnabled,
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = color,
            fontSize = 16.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
