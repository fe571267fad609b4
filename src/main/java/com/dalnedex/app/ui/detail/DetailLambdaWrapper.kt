package com.dalnedex.app.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/**
 * Builds the modifier for a keyed item: the focus requesters are attached only to the
 * item whose key matches [targetKey], and focus changes are reported to [focusedKey].
 */
internal fun keyedFocusModifier(
    firstFocusRequester: FocusRequester?,
    targetKey: String,
    secondFocusRequester: FocusRequester?,
    focusedKey: MutableState<String?>,
): (String, Modifier) -> Modifier = { key, customBase ->
    var modifier = customBase
    if (firstFocusRequester != null && targetKey == key) {
        // Both requesters can land on the same matching item; every other key gets neither.
        modifier = modifier.focusRequester(firstFocusRequester)
    }
    (if (secondFocusRequester != null && targetKey == key) {
        modifier.focusRequester(secondFocusRequester)
    } else {
        modifier
    }).onFocusChanged { state ->
        if (state.isFocused) {
            // Only gaining focus writes the key, so losing focus leaves the last focused key in
            // place.
            focusedKey.value = key
        }
    }
}
