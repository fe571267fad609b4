package com.dalnedex.app.ui.detail;

import androidx.compose.ui.focus.FocusRequester;

/**
 * Asks the requester for focus and reports false instead of throwing.
 */
public final class DetailFocusRequester implements FocusRequestable {
    public final FocusRequester focusRequester;

    public DetailFocusRequester(FocusRequester focusRequester) {
        this.focusRequester = focusRequester;
    }

    @Override
    public final boolean tryRequestFocus() {
        FocusRequester focusRequester = this.focusRequester;
        // The request enters with FocusDirection.Enter, an inline-class argument Java cannot pass,
        // so it runs through PlayButtonFocusRegistration, which makes that call and reports a
        // failure as false.
        return new PlayButtonFocusRegistration(focusRequester).tryRequestFocus();
    }
}
