package app.home.feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.focus.FocusRequester

/** A tab section's focus handle: the section's container moves focus in through requester. */
class TabFocusState : FocusHandle {
    val requester = FocusRequester()

    /** The section's card grid, where a back-return looks for the card its key names. */
    var grid: FocusController? = null

    override fun tryRequestFocus(): Boolean = requester.requestFocus()

    override fun getFocusStatus(key: String): FocusResult2 = grid?.restoreFocus(key) ?: FocusResult2.Unavailable
}

@Composable
fun rememberTabFocusState(): TabFocusState = remember { TabFocusState() }

/** The card grid that a tab section's back-return looks in, for the sections that hold one. */
val LocalSectionGrid = staticCompositionLocalOf<FocusController?> { null }
