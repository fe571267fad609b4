/*
 * Adapts the play button's FocusRequester to FocusRequestable, reporting success as a Boolean and
 * returning false if the request throws.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

class PlayButtonFocusRegistration(private val playButtonFocusRequester: FocusRequester) : FocusRequestable {

    override fun tryRequestFocus(): Boolean {
        return runCatching { playButtonFocusRequester.requestFocus(FocusDirection.Enter) }.getOrDefault(false)
    }
}
