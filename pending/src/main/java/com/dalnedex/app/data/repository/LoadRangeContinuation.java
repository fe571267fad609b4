/*
 * Saves the start and end bounds of CacheRepository.loadRange while it is suspended.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRangeContinuation extends ContinuationImpl {
   public long start;
   public long end;
   public Object result;
   public int label;
   public final CacheRepository outer;

   public LoadRangeContinuation(CacheRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Both zeros are placeholders. On resume, the saved bounds live in the start and end fields
      // of this frame.
      return this.outer.loadRange(0L, 0L, this);
   }
}
