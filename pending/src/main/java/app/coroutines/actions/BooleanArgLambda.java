/*
 * Replays a call to PlaybackUtilsKt.BackHandlerEffect with a stored enabled flag, back callback,
 * change flags and defaults, as a function of a composer and an int that is ignored.
 */
package app.coroutines.actions;

import app.util2.PlaybackUtilsKt;

import composeruntime.ComposableUtils;
import composeruntime.Composer;

import functions.Function0;
import functions.Function2;

import lang.Unit;

public final class BooleanArgLambda implements Function2 {
   public final boolean enabled;
   public final Function0 onBack;
   public final int changed;
   public final int defaults;

   public BooleanArgLambda(boolean enabled, Function0 onBack, int changed, int defaults) {
      this.enabled = enabled;
      this.onBack = onBack;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer)first;
      ((Number)second).intValue();
      // The lowest bit is set in changed before updateChangedFlags, so changed 0 is passed in as
      // 1.
      int flags = ComposableUtils.updateChangedFlags(this.changed | 1);
      PlaybackUtilsKt.BackHandlerEffect(this.enabled, this.onBack, composer, flags, this.defaults);
      return Unit.INSTANCE;
   }
}
