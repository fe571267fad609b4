/*
 * Turns three kinds of composable content into a function of a composer and an int of change
 * flags, with kind choosing the branch. Kind 0 and the default branch find the interval that holds
 * index, convert index to a position inside that interval, and call that interval's content with
 * it. Kind 1 passes index and a callback to DetailComposables.ReplyActions. The target field holds
 * whatever object the kind needs and is cast back in invoke, so a target given to the second
 * constructor must have the type its kind expects.
 */
package app.compose.core;

import app.dispatch.FeedItemProvider;
import app.dispatch.GridInterval;
import app.dispatch.ItemScopeImpl;

import com.dalnedex.app.ui.detail.DetailComposables;

import composeruntime.ComposableUtils;
import composeruntime.Composer;
import composeruntime.ComposerImpl;

import functions.Function0;
import functions.Function2;

import intervals.IntervalList;

import lambdas.ComposableLambda;

import lang.Unit;

import lazylayout.Interval;
import lazylayout.ItemProvider;

public final class ContentLambda implements Function2 {
   public final int kind;
   public final Object target;
   public final int index;

   /**
    * Always selects kind 1, the ReplyActions branch.
    */
   public ContentLambda(int index, Function0 target, int defaults) {
      this.kind = 1;
      this.index = index;
      this.target = target;
   }

   public ContentLambda(ItemProvider target, int index, int kind) {
      this.kind = kind;
      this.target = target;
      this.index = index;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0: {
         LazyItemProvider provider = (LazyItemProvider)this.target;
         Composer composer = (Composer)first;
         int flags = (Integer)second;
         // changed is false only when the low two bits are exactly 2: flags 2 gives false, and
         // flags 0, 1 or 3 give true. shouldExecute uses it with the lowest bit to decide whether
         // the body runs.
         boolean changed = (flags & 3) != 2;
         int skipBit = flags & 1;
         ComposerImpl impl = (ComposerImpl)composer;
         if (impl.shouldExecute(skipBit, changed)) {
            IntervalList intervals = provider.state.intervals;
            int index = this.index;
            Interval interval = intervals.get(index);
            // Converts the global index into a position inside its interval: an interval starting
            // at 10 turns index 13 into 3.
            int localIndex = index - interval.startIndex;
            ((KeyedItemSpec)interval.value).item.invoke(provider.itemFactory, localIndex, composer, 0);
         } else {
            // When shouldExecute declines, the rest of the group is skipped instead of being
            // emitted again.
            impl.skipToGroupEnd();
         }

         return Unit.INSTANCE;
      }
      case 1: {
         Function0 callback = (Function0)this.target;
         Composer composer = (Composer)first;
         ((Number)second).intValue();
         // Here updateChangedFlags always gets the constant 1, not a stored flag value.
         int flags = ComposableUtils.updateChangedFlags(1);
         DetailComposables.ReplyActions(this.index, callback, composer, flags);
         return Unit.INSTANCE;
      }
      default: {
         FeedItemProvider provider = (FeedItemProvider)this.target;
         Composer composer = (Composer)first;
         int flags = (Integer)second;
         boolean changed = (flags & 3) != 2;
         int skipBit = flags & 1;
         ComposerImpl impl = (ComposerImpl)composer;
         if (impl.shouldExecute(skipBit, changed)) {
            IntervalList intervals = provider.source.intervals;
            int index = this.index;
            Interval interval = intervals.get(index);
            int localIndex = index - interval.startIndex;
            ComposableLambda content = ((GridInterval)interval.value).content;
            Integer boxedIndex = localIndex;
            // The grid content is always called with the fixed flag value 6.
            Integer boxedFlags = 6;
            content.invoke(ItemScopeImpl.INSTANCE, boxedIndex, composer, boxedFlags);
         } else {
            impl.skipToGroupEnd();
         }

         return Unit.INSTANCE;
      }
      }
   }
}
