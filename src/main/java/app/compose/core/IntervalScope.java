/*
 * Collects lazy-layout intervals. The constructor runs the given content function with this scope
 * as its argument, and each addInterval call made there appends count items described by one
 * KeyedItemSpec.
 */
package app.compose.core;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.layout.MutableIntervalList;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

public final class IntervalScope extends LazyLayoutIntervalContent implements IntervalBuilder {
   public final MutableIntervalList intervals = new MutableIntervalList();

   public IntervalScope(Function1 content) {
      // this escapes the constructor here. That works because intervals is set by its field
      // initialiser, which runs before this body.
      content.invoke(this);
   }

   public final void addInterval(int count, Function1 key, Function1 type, ComposableLambda item) {
      KeyedItemSpec spec = new KeyedItemSpec(key, type, item);
      this.intervals.addInterval(count, spec);
   }

   @Override
   public final MutableIntervalList getIntervals() {
      return this.intervals;
   }
}
