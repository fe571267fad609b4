package com.dalnedex.app.ui.detail

import android.view.KeyEvent

class SelectKeyHandler(
    val enabled: Boolean,
    val pressed: x0.w0<Boolean>,
    val consumed: x0.w0<Boolean>,
    val onConfirm: yd.a_2<Any?>
) : yd.c_2<Any?, Any?> {
    // Consumes only key-down and key-up of the select keys.
    override fun invoke(event: Any?): Any? {
        val keyEvent = (event as f2.b_2).a
        val keyCode = keyEvent.getKeyCode()
        return if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            when (keyEvent.getAction()) {
                0 -> {
                    // Only the first key-down while enabled sets pressed to false and consumed to
                    // true. Repeats and disabled presses are still consumed.
                    if (keyEvent.getRepeatCount() == 0 && enabled) {
                        pressed.value = java.lang.Boolean.FALSE
                        consumed.value = java.lang.Boolean.TRUE
                    }
                    true
                }
                1 -> {
                    // On key-up, releaseSelect is called whether or not the handler is enabled.
                    CommonHelpers.releaseSelect(enabled, onConfirm, pressed, consumed, true)
                    true
                }
                else -> false
            }
        } else false
    }
}
