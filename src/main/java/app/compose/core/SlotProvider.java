/*
 * A MeasureResult of zero width and height with no alignment lines, whose placeChildren places
 * nothing. The kind value does not change any result. Defaults uses it as the layout of its empty
 * FocusCoordinator.
 */
package app.compose.core;

import kotlin.collections.MapsKt;

import java.util.Map;

import androidx.compose.ui.layout.MeasureResult;

public final class SlotProvider implements MeasureResult {
   public final int kind;

   public SlotProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Map getAlignmentLines() {
      switch(this.kind) {
      case 0:
         return MapsKt.emptyMap();
      default:
         return MapsKt.emptyMap();
      }
   }

   @Override
   public final void placeChildren() {
      int current = this.kind;
   }

   @Override
   public final int getWidth() {
      switch(this.kind) {
      case 0:
         return 0;
      default:
         return 0;
      }
   }

   @Override
   public final int getHeight() {
      switch(this.kind) {
      case 0:
         return 0;
      default:
         return 0;
      }
   }

   private final void doNothing() {
   }

   private final void ignore() {
   }
}
