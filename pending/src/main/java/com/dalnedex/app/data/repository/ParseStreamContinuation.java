/*
 * Keeps the request, the current entry, the iterator and the position index of
 * AccountRepository.parseStream across suspensions. Parsing then picks up at the element it
 * stopped on.
 */
package com.dalnedex.app.data.repository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParseStreamContinuation extends ContinuationImpl {
   public PlaybackStrategyRequest iterable;
   public ChannelHolder entry;
   public Iterator iterator;
   public int index;
   public Object result;
   public int label;
   public final AccountRepository outer;

   public ParseStreamContinuation(AccountRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The three nulls are placeholders; the saved iterator and index carry the position.
      return this.outer.parseStream(null, null, null, this);
   }
}
