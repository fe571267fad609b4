/*
 * Stores the key, the SuspendLambda source and the caught error for CacheRepository.loadCatching
 * while it is suspended. The outer field fixes which repository instance is resumed.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadErrorContinuation extends ContinuationImpl {
   public String key;
   public SuspendLambda source;
   public Throwable error;
   public Object result;
   public int label;
   public final CacheRepository outer;

   public LoadErrorContinuation(CacheRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Re-enters loadCatching on the same repository. The three nulls are placeholders for the
      // state held here.
      return this.outer.loadCatching(null, null, null, this);
   }
}
