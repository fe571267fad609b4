/*
 * Wraps a key action for Compose key handling and returns whether the event was consumed. Kind 0
 * passes the native event to the action unless consumeKeys is set, in which case it returns false.
 * Other kinds consume confirm keys (D-pad center, Enter and numpad Enter) when consumeKeys is set,
 * and run the action only on key-up.
 */
package app.player

import android.view.KeyEvent

class KeyEventHandler2(
   val consumeKeys: Boolean,
   val action: Function<*>,
   val id: Int
) : (Any?) -> Any? {
   public override fun invoke(event: Any?): Any? {
      val keyEvent: KeyEvent = (event as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
      when (this.id) {
         0 -> if (this.consumeKeys) {
            return false
         } else {
            return (this.action as (KeyEvent) -> Any?).invoke(keyEvent) as Boolean
         }
         else -> {
            val keyCode: Int = keyEvent.keyCode
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && this.consumeKeys) {
               if (keyEvent.action == KeyEvent.ACTION_UP) {
                  (this.action as () -> Any?).invoke()
               }

               // The key-down is consumed too, so a confirm key does not reach other handlers
               // while consumeKeys is set.
               return true
            } else {
               return false
            }
         }
      }
   }
}
