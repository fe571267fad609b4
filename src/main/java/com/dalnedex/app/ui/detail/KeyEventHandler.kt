package com.dalnedex.app.ui.detail

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.focus.FocusState

// Key codes: 19 = DPAD_UP, 20 = DPAD_DOWN, 21 = DPAD_LEFT; action 0 = ACTION_DOWN.
class KeyEventHandler(
    val kind: Int,
    val callback: () -> Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val focusState = p1 as FocusState
                // callback runs only when isFocused is true; this kind always returns Unit.
                if (focusState.isFocused) {
                    callback()
                }
                Unit
            }
            1 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // The && short-circuits, so callback runs only on a DOWN press of that key;
                // key-ups and other keys return false without calling it.
                keyEvent.action == 0 && keyEvent.keyCode == 20 && callback() as Boolean
            }
            2 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // Unlike kinds 4 and 5, this returns true whatever callback returns.
                if (keyEvent.action == 0 && keyEvent.keyCode == 19) {
                    callback()
                    true
                } else {
                    false
                }
            }
            3 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                keyEvent.action == 0 && keyEvent.keyCode == 21 && callback() as Boolean
            }
            4 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                keyEvent.action == 0 && keyEvent.keyCode == 19 && callback() as Boolean
            }
            5 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                keyEvent.action == 0 && keyEvent.keyCode == 19 && callback() as Boolean
            }
            6 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                keyEvent.action == 0 && keyEvent.keyCode == 20 && callback() as Boolean
            }
            7 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // Casting to Boolean? lets a null from callback pass through, so kinds 7 and 8 may
                // return null rather than false.
                if (keyEvent.action == 0 && keyEvent.keyCode == 19) callback() as Boolean? else false
            }
            else -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                if (keyEvent.action == 0 && keyEvent.keyCode == 19) callback() as Boolean? else false
            }
        }
    }
}
