/*
 * Adapts a LazyListState to LazyLayoutBeyondBoundsState by reading the state's current layout info
 * on every call. Nothing is cached, so each answer reflects the latest layout pass.
 */
package app.compose.core;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListMeasuredItem;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LazyItemInfo implements LazyLayoutBeyondBoundsState {
   public final LazyListState state;

   public LazyItemInfo(LazyListState state) {
      this.state = state;
   }

   @Override
   public final int getItemCount() {
      return ((LazyListMeasureResult)this.state.getLayoutInfo()).getTotalItemsCount();
   }

   @Override
   public final int getLastPlacedIndex() {
      // last throws when no item is visible. The min keeps the result at or below the last valid
      // index: with 10 items, a visible index of 12 gives 9.
      int lastIndex = ((LazyListMeasuredItem)CollectionsKt.last((List)((LazyListMeasureResult)this.state.getLayoutInfo()).getVisibleItemsInfo())).getIndex();
      return Math.min(this.getItemCount() - 1, lastIndex);
   }

   // Number of lines that fit into the viewport, based on the average visible line size.
   @Override
   public final int itemsPerViewport() {
      LazyListState current = this.state;
      boolean empty = ((List)((LazyListMeasureResult)current.getLayoutInfo()).getVisibleItemsInfo()).isEmpty();
      // lineSize also serves as the return value 0 when nothing is visible.
      int lineSize = 0;
      if (empty) {
         return lineSize;
      } else {
         LazyListMeasureResult info = (LazyListMeasureResult)current.getLayoutInfo();
         long size;
         if (info.getOrientation() == Orientation.Vertical) {
            size = info.getHeight();
         } else {
            size = info.getWidth();
         }

         int viewport = (int)size;
         LazyListMeasureResult layout = (LazyListMeasureResult)current.getLayoutInfo();
         List items = (List)layout.getVisibleItemsInfo();
         if (!items.isEmpty()) {
            int count = ((Collection)items).size();
            int total = 0;

            for(int position = 0; position < count; ++position) {
               total += ((LazyListMeasuredItem)items.get(position)).getSize();
            }

            // Average visible item size plus spacing, using integer division: sizes 100, 100 and
            // 110 with spacing 8 give 310 / 3 + 8 = 111.
            lineSize = total / items.size() + layout.getMainAxisItemSpacing();
         }

         // Returns at least 1 once items are visible. A viewport of 500 with a line size of 111
         // gives 4. A viewport smaller than one line, or a line size of 0, gives 1.
         return lineSize != 0 && viewport / lineSize >= 1 ? viewport / lineSize : 1;
      }
   }

   @Override
   public final boolean getHasVisibleItems() {
      return !((Collection)((LazyListMeasureResult)this.state.getLayoutInfo()).getVisibleItemsInfo()).isEmpty();
   }

   @Override
   public final int getFirstPlacedIndex() {
      // Clamped so that a negative first index is never returned.
      return Math.max(0, this.state.getFirstVisibleItemIndex());
   }
}
