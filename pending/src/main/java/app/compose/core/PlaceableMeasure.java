/*
 * Measures lazy layout items one index at a time and wraps each result in a GridMeasuredItem. The
 * constructor stores the layout settings and derives childConstraints from the incoming
 * constraints. getAndMeasure reads the key and content type for an index from the LazyItemProvider
 * and measures it with the inherited measure method. It then joins the placeables with alignment,
 * padding, spacing, layout direction and the state's item animator.
 */
package app.compose.core;

import androidx.compose.ui.unit.LayoutDirection;
import geometry.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;

import java.util.List;

import lazylayout.ItemAnimator;
import lazylayout.ItemMeasureScope;
import lazylayout.PlayerAdapter;

import androidx.compose.ui.Alignment;

public final class PlaceableMeasure extends PlayerAdapter {
   public final boolean isVertical;
   public final ItemMeasureScope measureScope;
   public final int itemCount;
   public final int spacing;
   public final Alignment.Horizontal horizontalAlignment;
   public final Alignment.Vertical verticalAlignment;
   public final int beforeContentPadding;
   public final int afterContentPadding;
   public final long visualOffset;
   public final MediaType state;
   public final LazyItemProvider itemProvider;
   public final ItemMeasureScope scope;
   public final long childConstraints;

   public PlaceableMeasure(long constraints, boolean isVertical, LazyItemProvider itemProvider, ItemMeasureScope measureScope, int itemCount, int spacing, Alignment.Horizontal horizontalAlignment, Alignment.Vertical verticalAlignment, int beforeContentPadding, int afterContentPadding, long visualOffset, MediaType state) {
      super(0);
      this.isVertical = isVertical;
      this.measureScope = measureScope;
      this.itemCount = itemCount;
      this.spacing = spacing;
      this.horizontalAlignment = horizontalAlignment;
      this.verticalAlignment = verticalAlignment;
      this.beforeContentPadding = beforeContentPadding;
      this.afterContentPadding = afterContentPadding;
      this.visualOffset = visualOffset;
      this.state = state;
      this.itemProvider = itemProvider;
      // scope holds the same object as measureScope: measuring goes through scope, and the layout
      // direction is read through measureScope.
      this.scope = measureScope;
      // children are bounded on the cross axis and unbounded on the main axis
      int maxWidth;
      if (isVertical) {
         maxWidth = Constraints.maxWidth(constraints);
      } else {
         // In a horizontal layout the main axis is the width, so the width is left unbounded.
         maxWidth = Integer.MAX_VALUE;
      }

      int maxHeight;
      if (isVertical) {
         maxHeight = Integer.MAX_VALUE;
      } else {
         maxHeight = Constraints.maxHeight(constraints);
      }

      // Example: a vertical layout with a max width of 400 gives children a width of 0 to 400 and
      // a height of 0 to Integer.MAX_VALUE.
      this.childConstraints = ConstraintsKt.Constraints(0, maxWidth, 0, maxHeight);
   }

   public final GridMeasuredItem getAndMeasure(int index, long constraints) {
      LazyItemProvider provider = this.itemProvider;
      Object key = provider.getKey(index);
      Object contentType = provider.state.getContentType(index);
      List placeables = this.measure(this.scope, index, constraints);
      int mainAxisSpacing;
      // The last item gets no trailing spacing, so spacing only falls between items: with
      // itemCount 5, only index 4 gets 0.
      if (index == this.itemCount - 1) {
         mainAxisSpacing = 0;
      } else {
         mainAxisSpacing = this.spacing;
      }

      LayoutDirection layoutDirection = this.measureScope.layoutScope.getLayoutDirection();
      ItemAnimator animator = this.state.itemAnimator;
      // The item stores the constraints passed in, not childConstraints.
      return new GridMeasuredItem(index, placeables, this.isVertical, this.horizontalAlignment, this.verticalAlignment, layoutDirection, this.beforeContentPadding, this.afterContentPadding, mainAxisSpacing, this.visualOffset, key, contentType, animator, constraints);
   }
}
