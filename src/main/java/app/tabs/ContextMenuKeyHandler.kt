/*
 * Maps a Compose key event to menu actions and returns whether the event is consumed: confirm keys
 * select on release, and back-style keys close on press.
 */
package app.tabs

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_BUTTON_B
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_ESCAPE
import android.view.KeyEvent.KEYCODE_MENU
import android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
import androidx.compose.ui.input.key.KeyEvent

class ContextMenuKeyHandler(
  private val recyclerView: Boolean,
  private val onSelect: () -> Unit,
  private val onBack: () -> Unit,
) : Function1<KeyEvent, Boolean> { override fun invoke(keyEvent: KeyEvent): Boolean {
  val key = keyEvent.nativeKeyEvent
  return when (key.keyCode) {
    KEYCODE_DPAD_CENTER, KEYCODE_ENTER, KEYCODE_NUMPAD_ENTER -> {
      // When the flag is false, confirm keys are left for other handlers.
      if (!recyclerView) {
        false
      } else {
        // Action 1 is ACTION_UP; the press and repeats are still consumed, so selection fires
        // once, on release.
        if (key.action.toInt() == 1) {
          onSelect()
        }
        true
      }
    }

    else -> {
      // Action 0 is ACTION_DOWN; the release of a back-style key is not consumed.
      key.action.toInt() == 0 && when (key.keyCode) {
        KEYCODE_BACK,
        KEYCODE_MENU,
        KEYCODE_BUTTON_B,
        KEYCODE_ESCAPE -> {
          onBack()
          true
        }

        else -> false
      }
    }
  }
} }
