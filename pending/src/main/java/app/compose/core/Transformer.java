/*
 * A one-argument function with two kinds. Kind 0 ignores its Integer argument and returns the
 * stored value. Every other kind copies a PlayerUiState with the stored List in place of one
 * field.
 */
package app.compose.core;

import functions.Function1;

import java.util.List;

import playback.PlayerUiState;

public final class Transformer implements Function1 {
   public final int kind;
   public final Object value;

   public Transformer(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object invoke(Object argument) {
      switch(this.kind) {
      case 0:
         ((Integer)argument).intValue();
         return this.value;
      default:
         // copies the state with only the list replaced; the mask keeps every other field
         return PlayerUiState.copyWith((PlayerUiState)argument, false, null, null, null, null, 0, 0, null, null, null, 0, 0, 0, 0.0F, null,
               null, null, null, null, null, null, null, null, 0, 0, null, 0, 0, null, (List)this.value, null, null,
               -536870913);
      }
   }
}
