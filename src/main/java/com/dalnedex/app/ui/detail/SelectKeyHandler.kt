/*
 * Handles the five confirm keys for a control and returns false for any other key. On an enabled
 * control, a first key-down sets pressed to false and consumed to true, while a key-up hands
 * onConfirm, both states and enabled to handleTripleRelease.
 */
package com.dalnedex.app.ui.detail

import android.view.KeyEvent
import androidx.compose.runtime.MutableState

class SelectKeyHandler(
    val enabled: Boolean,
    val pressed: MutableState<Boolean>,
    val consumed: MutableState<Boolean>,
    val onConfirm: () -> Unit
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    // Consumes only key-down and key-up of the select keys.
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        val keyCode = keyEvent.getKeyCode()
        return if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            when (keyEvent.getAction()) {
                0 -> {
                    // A repeat count above zero comes from a held key, so only the first key-down
                    // touches the two states.
                    if (keyEvent.getRepeatCount() == 0 && enabled) {
                        pressed.value = java.lang.Boolean.FALSE
                        consumed.value = java.lang.Boolean.TRUE
                    }
                    true
                }
                1 -> {
                    handleTripleRelease(true, onConfirm, pressed, consumed, enabled)
                    true
                }
                else -> false
            }
        } else false
    }
}
