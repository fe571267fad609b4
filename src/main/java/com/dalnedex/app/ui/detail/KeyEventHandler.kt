/*
 * Builds single-argument function objects that pair a kind with a no-argument callback. Kind 0
 * reacts to a FocusState, and every other kind filters key events, reaching the callback only on a
 * key-down of one specific D-pad key. For any other key or action these kinds return false without
 * calling the callback. The result type varies by kind: most return the callback's Boolean, kind 2
 * always reports true after calling it, and the last two let a null result through.
 */
package com.dalnedex.app.ui.detail

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.focus.FocusState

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
                // Because && short-circuits, the callback runs only on a DPAD_DOWN key-down, and a
                // non-Boolean result throws at the cast.
                keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_DOWN && callback() as Boolean
            }
            2 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                if (keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_UP) {
                    // The callback's return value is discarded, and the event is reported as
                    // handled regardless.
                    callback()
                    true
                } else {
                    false
                }
            }
            3 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // Same pattern as kind 1, but for DPAD_LEFT.
                keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_LEFT && callback() as Boolean
            }
            4 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // Kinds 4 and 5 are identical to each other, and kind 6 matches kind 1.
                keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_UP && callback() as Boolean
            }
            5 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_UP && callback() as Boolean
            }
            6 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_DOWN && callback() as Boolean
            }
            7 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // The nullable cast lets a callback that returns null pass through, so this kind
                // can return null as well as true or false.
                if (keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_UP) callback() as Boolean? else false
            }
            else -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // Behaves exactly like kind 7, and also catches every kind above 7 or below 0.
                if (keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_UP) callback() as Boolean? else false
            }
        }
    }
}
