/*
 * Turns three shared focus flags into callbacks: one reacts to Compose focus events, and the other
 * two forward a plain Boolean to updateFocusFlags or syncFocusFlags. All three write to the same
 * MutableState objects, so the last one to run decides the values.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal fun FocusChangeHandler(
    isButtonFocused1: MutableState<Boolean>,
    isButtonFocused2: MutableState<Boolean>,
    isButtonFocused3: MutableState<Boolean>
): (FocusState) -> Unit = { focusState ->
    isButtonFocused1.value = focusState.isFocused
    // Losing focus also clears the two dependent flags
    if (!focusState.isFocused) {
        // Gaining focus leaves flags 2 and 3 as they were; only flag 1 follows isFocused on every
        // event.
        isButtonFocused2.value = false
        isButtonFocused3.value = false
    }
}

internal fun focusUpdateHandler(
    isButtonFocused1: MutableState<Boolean>,
    isButtonFocused2: MutableState<Boolean>,
    isButtonFocused3: MutableState<Boolean>
): (Boolean) -> Unit = { isFocused ->
    updateFocusFlags(isButtonFocused1, isButtonFocused2, isButtonFocused3, isFocused)
}

internal fun focusSyncHandler(
    isButtonFocused1: MutableState<Boolean>,
    isButtonFocused2: MutableState<Boolean>,
    isButtonFocused3: MutableState<Boolean>
): (Boolean) -> Unit = { isFocused ->
    syncFocusFlags(isButtonFocused1, isButtonFocused2, isButtonFocused3, isFocused)
}
