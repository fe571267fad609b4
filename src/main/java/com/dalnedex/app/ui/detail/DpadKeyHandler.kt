package com.dalnedex.app.ui.detail

import android.view.KeyEvent
import androidx.compose.ui.unit.Dp

class DpadKeyHandler(
    val onKey: Function1<Any?, Any?>,
    val stepSize: Float
) : Function1<Any?, Any?> {
    // Records the navigation axis of a key press and never consumes the event.
    override fun invoke(event: Any?): Any? {
        val keyEvent = (event as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        // Only action 0 (ACTION_DOWN) passes. Repeated key-downs pass too, so a held key calls
        // onKey on every repeat.
        if (keyEvent.getAction() != 0) return java.lang.Boolean.FALSE
        when (keyEvent.getKeyCode()) {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Up and down call onKey with null, while left and right pass stepSize wrapped in
                // a Dp.
                focusAxis = 2
                onKey.invoke(null)
            }
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                focusAxis = 1
                onKey.invoke(Dp(stepSize))
            }
        }
        return java.lang.Boolean.FALSE
    }
}
