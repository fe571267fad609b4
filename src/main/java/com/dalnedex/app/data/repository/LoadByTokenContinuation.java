/*
 * Keeps the state of CacheRepository.fetchDanmaku between suspensions, holding only the value it
 * was resumed with and its label.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of CacheRepository.fetchDanmaku; the flagged label makes it resume here.
 */
public final class LoadByTokenContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CacheRepository outer;

   public LoadByTokenContinuation(CacheRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      // The resumed value is stored before re-entry so fetchDanmaku can read it from result.
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchDanmaku(0L, this);
      // The sentinel passes through; any completed value is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
