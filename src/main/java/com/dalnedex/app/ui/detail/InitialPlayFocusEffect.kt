/*
 * Sends a one-time focus request to the play button when no comment focus is to be restored, and
 * lifts the flag that suppresses bring-into-view scrolling.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.runtime.MutableState

internal suspend fun requestInitialPlayFocus(restoreCommentFocusRpid: Long?, detailFocusCoordinator: FocusRestorer, hasRequestedInitialPlayFocusState: MutableState<Boolean>, suppressInitialFocusBringIntoViewState: MutableState<Boolean>, hasSubmittedInitialPlayFocusRequestState: MutableState<Boolean>, playButtonPlacedState: MutableState<Boolean>) {
    if (restoreCommentFocusRpid == null && !hasRequestedInitialPlayFocusState.value) {
        // Marks the request as submitted; hasRequested is set separately, in the FocusPlayButton
        // callback.
        hasSubmittedInitialPlayFocusRequestState.value = true
        // The callback clears suppression once the play button actually takes focus.
        detailFocusCoordinator.current = FocusPlayButton {
            hasRequestedInitialPlayFocusState.value = true
            suppressInitialFocusBringIntoViewState.value = false
        }
        detailFocusCoordinator.restoreFocus()
        // If the button is already placed but the callback has not run yet, suppression is lifted
        // anyway.
        if (playButtonPlacedState.value && !hasRequestedInitialPlayFocusState.value) {
            suppressInitialFocusBringIntoViewState.value = false
        }
    } else {
        // Restoring a comment, or a repeated call, skips the request but still clears suppression.
        suppressInitialFocusBringIntoViewState.value = false
    }
}
