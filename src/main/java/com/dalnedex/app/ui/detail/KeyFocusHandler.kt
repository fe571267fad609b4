/*
 * Builds a key handler that consumes DPAD left or right on key-down when that key's flag is set;
 * key-up events and other keys pass on.
 */
package com.dalnedex.app.ui.detail

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Bind key handling.
 *
 * 按下 DPAD_LEFT/RIGHT 时按参数决定是否消费该按键。
 */
internal fun bindKeyFocus(
    consumeLeft: Boolean,
    consumeRight: Boolean
): (ComposeKeyEvent) -> Boolean = keyHandler@ { keyEvent ->
    val event = keyEvent.nativeKeyEvent
    if (event.action != KeyEvent.ACTION_DOWN) return@keyHandler false
    when (event.keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT -> consumeLeft
        KeyEvent.KEYCODE_DPAD_RIGHT -> consumeRight
        else -> false
    }
}
