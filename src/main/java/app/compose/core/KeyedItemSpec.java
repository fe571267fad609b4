/*
 * Describes one interval of a lazy layout: key and type functions for its items and the composable
 * that draws an item. IntervalScope creates these, and ContentLambda calls item with a position
 * inside the interval.
 */
package app.compose.core;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

public final class KeyedItemSpec implements LazyLayoutIntervalContent.Interval {
   public final Function1 key;
   public final Function1 type;
   public final ComposableLambda item;

   public KeyedItemSpec(Function1 key, Function1 type, ComposableLambda item) {
      this.key = key;
      this.type = type;
      this.item = item;
   }

   @Override
   public final Function1 getType() {
      return this.type;
   }

   @Override
   public final Function1 getKey() {
      return this.key;
   }
}
