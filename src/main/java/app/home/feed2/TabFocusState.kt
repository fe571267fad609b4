package app.home.feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** A tab section's focus handle: the section's container moves focus in through requester. */
class TabFocusState : FocusHandle {
    val requester = FocusRequester()

    override fun tryRequestFocus(): Boolean = requester.requestFocus()
}

@Composable
fun rememberTabFocusState(): TabFocusState = remember { TabFocusState() }
