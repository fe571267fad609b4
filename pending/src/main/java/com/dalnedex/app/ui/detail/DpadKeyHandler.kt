package com.dalnedex.app.ui.detail

import android.view.KeyEvent

class DpadKeyHandler(
    val onKey: yd.c_2<Any?, Any?>,
    val stepSize: Float
) : yd.c_2<Any?, Any?> {
    // Records the navigation axis of a key press and never consumes the event.
    override fun invoke(event: Any?): Any? {
        val keyEvent = (event as f2.b_2).a
        // Only action 0 (ACTION_DOWN) passes. Repeated key-downs pass too, so a held key calls
        // onKey on every repeat.
        if (keyEvent.getAction() != 0) return java.lang.Boolean.FALSE
        when (keyEvent.getKeyCode()) {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Up and down call onKey with null, while left and right pass stepSize wrapped in
                // k3.f_2.
                CommonHelpers.focusAxis = 2
                onKey.invoke(null)
            }
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                CommonHelpers.focusAxis = 1
                onKey.invoke(k3.f_2(stepSize))
            }
        }
        return java.lang.Boolean.FALSE
    }
}
