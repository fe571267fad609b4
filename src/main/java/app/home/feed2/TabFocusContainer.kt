package app.home.feed2

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/**
 * Holds a tab's content as one focus group that [state] can focus. [onFocusEnter] runs each time
 * focus moves into the group from outside it.
 */
@Composable
internal fun TabFocusContainer(
    state: TabFocusState,
    modifier: Modifier,
    onFocusEnter: () -> Unit,
    content: @Composable () -> Unit
) {
    val hadFocus = remember { booleanArrayOf(false) }
    Box(
        modifier
            .focusRequester(state.requester)
            .onFocusChanged { focusState ->
                if (focusState.hasFocus && !hadFocus[0]) onFocusEnter()
                hadFocus[0] = focusState.hasFocus
            }
            .focusGroup()
    ) {
        content()
    }
}
