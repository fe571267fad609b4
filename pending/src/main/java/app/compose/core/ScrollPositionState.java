package app.compose.core;

import animation.Orientation;

import app.player.PlaybackStatsSupplier;

import com.dalnedex.app.data.repository.SyncCoroutine;

import composeruntime.ComposableUtils;
import composeruntime.DerivedState;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import lazylayout.ScrollSemantics;

import semantics.GridInfo;

/**
 * Scroll semantics view over a MediaType list state.
 */
public final class ScrollPositionState implements ScrollSemantics {
   public final MediaType state;
   public final boolean isVertical;
   public final DerivedState slotCount;

   public ScrollPositionState(MediaType state, boolean isVertical) {
      this.state = state;
      this.isVertical = isVertical;
      this.slotCount = ComposableUtils.derivedStateOf(new PlaybackStatsSupplier(state, 1));
   }

   @Override
   public final int getViewportSize() {
      MediaType current = this.state;
      long size;
      if (current.getLayoutInfo().orientation == Orientation.Vertical) {
         // Width is in the high 32 bits and height in the low 32. The main axis picks one: height
         // for vertical lists, width otherwise.
         size = current.getLayoutInfo().viewportSize() & 4294967295L;
      } else {
         size = current.getLayoutInfo().viewportSize() >> 32;
      }

      return (int)size;
   }

   // The scroll offset is approximated as index * 500 + offset inside the item.
   @Override
   public final float getScrollOffset() {
      MediaType current = this.state;
      // Example: index 3 and offset 120 give 1620. The int product overflows once index exceeds
      // 4,294,967.
      return (float)(current.scrollPosition.index.getIntValue() * 500 + current.scrollPosition.offset.getIntValue());
   }

   @Override
   public final int getContentPadding() {
      MediaType current = this.state;
      // Example: viewportStartOffset -32 and afterContentPadding 16 give 48.
      return -current.getLayoutInfo().viewportStartOffset + current.getLayoutInfo().afterContentPadding;
   }

   @Override
   public final float getMaxScrollOffset() {
      MediaType current = this.state;
      int index = current.scrollPosition.index.getIntValue();
      int offset = current.scrollPosition.offset.getIntValue();
      float result;
      // While more content follows, the maximum is 100 beyond the current offset so scrolling can
      // continue. At the end it equals the current offset.
      if (current.canScrollForward()) {
         int base = index * 500;
         result = (float)(base + offset) + 100.0F;
      } else {
         result = (float)(index * 500 + offset);
      }

      return result;
   }

   @Override
   public final Object scrollToItem(int index, SyncCoroutine continuation) {
      Object result = MediaType.scrollToItem(this.state, index, continuation);
      // The suspension marker is passed through; any completed result becomes Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public final GridInfo collectionInfo() {
      // Vertical lists report slotCount rows in one column, horizontal lists one row of slotCount
      // columns.
      if (this.isVertical) {
         return new GridInfo(((Number)this.slotCount.getValue()).intValue(), 1);
      } else {
         return new GridInfo(1, ((Number)this.slotCount.getValue()).intValue());
      }
   }
}
