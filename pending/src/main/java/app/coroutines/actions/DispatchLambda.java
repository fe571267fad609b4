/*
 * Replays one of two composable calls, chosen by kind. Kind 0 passes enabled and a stored content
 * function to ResultUtils.showResult, with number plus its lowest bit set as the change flags.
 * Kind 1 passes a stored list, number and enabled to CollectionUtils.renderList with a constant
 * flag input of 1. target holds the Function2 or the List and is cast back to match.
 */
package app.coroutines.actions;

import composeruntime.ComposableUtils;
import composeruntime.Composer;

import functions.Function2;

import java.util.List;

import lang.Unit;

import lists.CollectionUtils;

import sslsocket.ResultUtils;

public final class DispatchLambda implements Function2 {
   public final int kind;
   public final Object target;
   /**
    * Works as change flags for kind 0 and as a plain argument to renderList for kind 1.
    */
   public final int number;
   public final boolean enabled;

   public DispatchLambda(boolean enabled, Function2 target, int number) {
      this.kind = 0;
      this.enabled = enabled;
      this.target = target;
      this.number = number;
   }

   public DispatchLambda(List target, int number, boolean enabled, int defaults) {
      this.kind = 1;
      this.target = target;
      this.number = number;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0: {
         Function2 content = (Function2)this.target;
         Composer composer = (Composer)first;
         ((Number)second).intValue();
         int flags = ComposableUtils.updateChangedFlags(this.number | 1);
         ResultUtils.showResult(this.enabled, content, composer, flags);
         break;
      }
      default: {
         List items = (List)this.target;
         Composer composer = (Composer)first;
         ((Number)second).intValue();
         int flags = ComposableUtils.updateChangedFlags(1);
         // The int argument of invoke is never used; each branch builds its flags from stored
         // values or a constant.
         CollectionUtils.renderList(items, this.number, this.enabled, composer, flags);
      }
      }

      return Unit.INSTANCE;
   }
}
