package app.compose.core;

import animation.Orientation;

import collections.ListUtils;

import java.util.Collection;
import java.util.List;

import lazylayout.ScrollScopeInfo;

public final class LazyItemInfo implements ScrollScopeInfo {
   public final MediaType state;

   public LazyItemInfo(MediaType state) {
      this.state = state;
   }

   @Override
   public final int getItemCount() {
      return this.state.getLayoutInfo().totalItemCount;
   }

   @Override
   public final int getLastVisibleIndex() {
      // Expects a visible item. The result never exceeds itemCount - 1, even if the layout still
      // holds a larger index.
      int lastIndex = ((GridMeasuredItem)ListUtils.last((List)this.state.getLayoutInfo().visibleItems)).index;
      return Math.min(this.getItemCount() - 1, lastIndex);
   }

   // Number of lines that fit into the viewport, based on the average visible line size.
   @Override
   public final int getLinesPerViewport() {
      MediaType current = this.state;
      boolean empty = ((List)current.getLayoutInfo().visibleItems).isEmpty();
      int lineSize = 0;
      if (empty) {
         // No visible items gives 0 lines.
         return lineSize;
      } else {
         FocusCoordinator info = current.getLayoutInfo();
         long size;
         if (info.orientation == Orientation.Vertical) {
            size = info.viewportSize() & 4294967295L;
         } else {
            size = info.viewportSize() >> 32;
         }

         int viewport = (int)size;
         FocusCoordinator layout = current.getLayoutInfo();
         List items = (List)layout.visibleItems;
         if (!items.isEmpty()) {
            int count = ((Collection)items).size();
            int total = 0;

            for(int position = 0; position < count; ++position) {
               total += ((GridMeasuredItem)items.get(position)).mainAxisSize;
            }

            // Integer average of main-axis sizes plus spacing. Example: sizes 100, 110 and 120
            // with spacing 10 give 120.
            lineSize = total / items.size() + layout.mainAxisSpacing;
         }

         // A zero line size avoids division. Otherwise the result is at least 1; a 1000 viewport
         // with 120 lines gives 8.
         return lineSize != 0 && viewport / lineSize >= 1 ? viewport / lineSize : 1;
      }
   }

   @Override
   public final boolean hasVisibleItems() {
      return !((Collection)this.state.getLayoutInfo().visibleItems).isEmpty();
   }

   @Override
   public final int getFirstVisibleIndex() {
      // A negative stored index is reported as 0.
      return Math.max(0, this.state.scrollPosition.index.getIntValue());
   }
}
