package app.compose.core;

import animation.Orientation;

import app.dispatch.GridItemInfo;
import app.dispatch.GridLayoutInfo;

import collections.ListUtils;

import java.util.List;

public final class ItemIndexHelper {
   public int index;
   public boolean active;
   public int offset;
   public float fraction;
   public Object data;

   /**
    * Index just outside the visible range in the given direction. The result can be -1 or the item
    * count. Expects at least one visible item.
    */
   public static int nextItemIndex(GridLayoutInfo info, boolean forward) {
      int result;
      if (forward) {
         result = ((GridItemInfo)ListUtils.last((List)info.visibleItems)).index + 1;
         return result;
      } else {
         result = ((GridItemInfo)ListUtils.first((List)info.visibleItems)).index - 1;
         return result;
      }
   }

   /**
    * Counts in lines: rows for vertical grids, columns otherwise. Example: the last visible item
    * in row 4 gives 5 going forward.
    */
   public static int nextLineIndex(GridLayoutInfo info, boolean forward) {
      int result;
      if (forward) {
         GridItemInfo last = (GridItemInfo)ListUtils.last((List)info.visibleItems);
         if (info.orientation == Orientation.Vertical) {
            result = last.row + 1;
            return result;
         }

         result = last.column + 1;
         return result;
      } else {
         GridItemInfo first = (GridItemInfo)ListUtils.first((List)info.visibleItems);
         if (info.orientation == Orientation.Vertical) {
            result = first.row - 1;
            return result;
         }

         result = first.column - 1;
         return result;
      }
   }

   /**
    * Same as nextItemIndex, but for the measured items of a FocusCoordinator.
    */
   public static int nextSpanIndex(FocusCoordinator layout, boolean forward) {
      int result;
      if (forward) {
         result = ((GridMeasuredItem)ListUtils.last((List)layout.visibleItems)).index + 1;
         return result;
      } else {
         result = ((GridMeasuredItem)ListUtils.first((List)layout.visibleItems)).index - 1;
         return result;
      }
   }
}
