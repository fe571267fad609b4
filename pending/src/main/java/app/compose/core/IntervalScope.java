package app.compose.core;

import functions.Function1;

import intervals.IntervalList;

import lambdas.ComposableLambda;

import lazylayout.ItemPlacer;

public final class IntervalScope extends ItemPlacer implements IntervalBuilder {
   /**
    * Field initialisers run before the constructor body, so content can already add intervals
    * while it runs.
    */
   public final IntervalList intervals = new IntervalList();

   public IntervalScope(Function1 content) {
      // The builder runs during construction; intervals is complete once the constructor returns.
      content.invoke(this);
   }

   public final void addInterval(int count, Function1 key, Function1 type, ComposableLambda item) {
      KeyedItemSpec spec = new KeyedItemSpec(key, type, item);
      // All count items of this block share one spec.
      this.intervals.add(count, spec);
   }

   @Override
   public final IntervalList getIntervals() {
      return this.intervals;
   }
}
