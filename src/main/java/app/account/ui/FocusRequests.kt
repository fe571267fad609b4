package app.account.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/** The focus request the Java focus handles of the profile page make; Java can't name it itself. */
object FocusRequests {
    /** Moves focus into [requester]'s target; false when it took none. */
    @JvmStatic
    fun requestEnter(requester: FocusRequester): Boolean = requester.requestFocus(FocusDirection.Enter)
}
