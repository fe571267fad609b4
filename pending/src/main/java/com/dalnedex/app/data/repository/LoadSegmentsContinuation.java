/*
 * Keeps the request, the current channel entry and the iterator of AccountRepository.loadSegments
 * across suspensions. A pass over the segments can then resume partway through.
 */
package com.dalnedex.app.data.repository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSegmentsContinuation extends ContinuationImpl {
   public PlaybackStrategyRequest iterable;
   public ChannelHolder entry;
   public Iterator iterator;
   public Object result;
   public int label;
   public final AccountRepository outer;

   public LoadSegmentsContinuation(AccountRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The nulls are placeholders; the request and iterator saved in this frame carry the real
      // state.
      return this.outer.loadSegments(null, null, this);
   }
}
