/*
 * Supplies lazy-layout semantics scroll information for a LazyListState. Offsets are approximated
 * by counting every item before the first visible one as 500 units, plus the scroll offset inside
 * that item. collectionInfo reports a single row or column whose length comes from a derived state
 * built on a PlaybackStatsSupplier.
 */
package app.compose.core;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.CollectionInfo;

import app.player.PlaybackStatsSupplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ScrollPositionState implements LazyLayoutSemanticState {
   public final LazyListState state;
   public final boolean isVertical;
   public final State slotCount;

   public ScrollPositionState(LazyListState state, boolean isVertical) {
      this.state = state;
      this.isVertical = isVertical;
      // derivedStateOf recomputes the count only when the state it reads changes.
      this.slotCount = SnapshotStateKt.derivedStateOf(new PlaybackStatsSupplier(state, 1));
   }

   @Override
   public final int getViewport() {
      LazyListState current = this.state;
      long size;
      if (current.getLayoutInfo().getOrientation() == Orientation.Vertical) {
         size = ((LazyListMeasureResult)current.getLayoutInfo()).getHeight();
      } else {
         size = ((LazyListMeasureResult)current.getLayoutInfo()).getWidth();
      }

      return (int)size;
   }

   // The scroll offset is approximated as index * 500 + offset inside the item.
   @Override
   public final float getScrollOffset() {
      LazyListState current = this.state;
      return (float)(current.getFirstVisibleItemIndex() * 500 + current.getFirstVisibleItemScrollOffset());
   }

   @Override
   public final int getContentPadding() {
      LazyListState current = this.state;
      // Negating the viewport start offset and adding the after padding totals both paddings: a
      // start offset of -16 with an after padding of 24 gives 40.
      return -current.getLayoutInfo().getViewportStartOffset() + current.getLayoutInfo().getAfterContentPadding();
   }

   @Override
   public final float getMaxScrollOffset() {
      LazyListState current = this.state;
      int index = current.getFirstVisibleItemIndex();
      int offset = current.getFirstVisibleItemScrollOffset();
      float result;
      // While more content follows, 100 is added so the maximum stays above the current offset.
      // Index 2 at offset 30 gives 1030 + 100 = 1130; at the end of the list the maximum equals
      // the current offset.
      if (current.getCanScrollForward()) {
         int base = index * 500;
         result = (float)(base + offset) + 100.0F;
      } else {
         result = (float)(index * 500 + offset);
      }

      return result;
   }

   @Override
   public final Object scrollToItem(int index, Continuation continuation) {
      Object result = this.state.scrollToItem(index, 0, continuation);
      // The suspension marker is passed through so the caller suspends; any other result means the
      // scroll finished, and Unit is returned.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public final CollectionInfo collectionInfo() {
      // A vertical list reports count rows by one column; a horizontal one reports one row by
      // count columns.
      if (this.isVertical) {
         return new CollectionInfo(((Number)this.slotCount.getValue()).intValue(), 1);
      } else {
         return new CollectionInfo(1, ((Number)this.slotCount.getValue()).intValue());
      }
   }
}
