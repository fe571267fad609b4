/*
 * A back-press callback that runs whichever Function0 the MutableState holds when back is pressed.
 * Swapping the state's value changes the action without registering the callback again.
 */
package app.coroutines.actions;

import androidx.activity.OnBackPressedCallback;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CallbackHandler extends OnBackPressedCallback {
   public final MutableState stateHolder;

   public CallbackHandler(MutableState stateHolder, boolean enabled) {
      super(enabled);
      this.stateHolder = stateHolder;
   }

   @Override
   public final void handleOnBackPressed() {
      ((Function0)this.stateHolder.getValue()).invoke();
   }
}
