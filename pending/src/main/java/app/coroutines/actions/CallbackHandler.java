package app.coroutines.actions;

import app.backpress.BackCallback;

import composeruntime.MutableState;

import functions.Function0;

/**
 * Reads the handler from state on each press, so replacing the state value changes the action
 * without re-registering.
 */
public final class CallbackHandler extends BackCallback {
   public final MutableState stateHolder;

   public CallbackHandler(MutableState stateHolder, boolean enabled) {
      super(enabled);
      this.stateHolder = stateHolder;
   }

   /**
    * The state must hold a non-null Function0 at press time.
    */
   @Override
   public final void onBackPressed() {
      ((Function0)this.stateHolder.getValue()).invoke();
   }
}
