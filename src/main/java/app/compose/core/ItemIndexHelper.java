/*
 * Finds the index just outside the visible range of a lazy grid or list, in either direction, from
 * its layout info. Forward means one past the last visible entry and backward means one before the
 * first. When item 0 is the first visible item, the backward result is -1, so callers must
 * range-check it.
 */
package app.compose.core;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListMeasuredItem;
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ItemIndexHelper {
   public int index;
   public boolean active;
   public int offset;
   public float fraction;
   public Object data;

   public static int nextItemIndex(LazyGridLayoutInfo info, boolean forward) {
      int result;
      if (forward) {
         // last and first throw on an empty list, so at least one item must be visible.
         result = ((LazyGridItemInfo)CollectionsKt.last((List)info.getVisibleItemsInfo())).getIndex() + 1;
         return result;
      } else {
         result = ((LazyGridItemInfo)CollectionsKt.first((List)info.getVisibleItemsInfo())).getIndex() - 1;
         return result;
      }
   }

   /**
    * Counts lines instead of items: rows in a vertical grid, columns otherwise. For example, a
    * last visible row of 7 gives 8 going forward.
    */
   public static int nextLineIndex(LazyGridLayoutInfo info, boolean forward) {
      int result;
      if (forward) {
         LazyGridItemInfo last = (LazyGridItemInfo)CollectionsKt.last((List)info.getVisibleItemsInfo());
         if (info.getOrientation() == Orientation.Vertical) {
            result = last.getRow() + 1;
            return result;
         }

         result = last.getColumn() + 1;
         return result;
      } else {
         LazyGridItemInfo first = (LazyGridItemInfo)CollectionsKt.first((List)info.getVisibleItemsInfo());
         if (info.getOrientation() == Orientation.Vertical) {
            result = first.getRow() - 1;
            return result;
         }

         result = first.getColumn() - 1;
         return result;
      }
   }

   /**
    * Same as nextItemIndex, but for the measured items of a LazyListMeasureResult.
    */
   public static int nextSpanIndex(LazyListMeasureResult layout, boolean forward) {
      int result;
      if (forward) {
         result = ((LazyListMeasuredItem)CollectionsKt.last((List)layout.getVisibleItemsInfo())).getIndex() + 1;
         // Unlike the grid methods, this reads a LazyListMeasureResult, whose visible items are
         // LazyListMeasuredItem.
         return result;
      } else {
         result = ((LazyListMeasuredItem)CollectionsKt.first((List)layout.getVisibleItemsInfo())).getIndex() - 1;
         return result;
      }
   }
}
