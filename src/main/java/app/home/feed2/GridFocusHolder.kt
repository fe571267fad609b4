package app.home.feed2

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * Remembered holder of a video grid's focus: the grid carries its requester, and requestFocus
 * moves focus into the grid.
 */
class GridFocusHolder {
    val focusRequester = FocusRequester()

    /**
     * False when the grid took no focus, for example while it is not laid out.
     */
    fun requestFocus(): Boolean = focusRequester.requestFocus(FocusDirection.Enter)
}
