package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves all seven fetchPage arguments, because the call on resume passes only placeholders and the
 * state is read from here.
 */
public final class LoadPageContinuation extends ContinuationImpl {
   public long timestamp;
   public int page;
   public int size;
   public String title;
   public PlaybackOptions request;
   public boolean refresh;
   public boolean force;
   public Object result;
   public int label;
   public final SearchRepository outer;

   public LoadPageContinuation(SearchRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // A finished value is boxed in Result; the suspended marker passes through.
      value = this.outer.fetchPage(0L, 0, null, null, 0, false, false, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
