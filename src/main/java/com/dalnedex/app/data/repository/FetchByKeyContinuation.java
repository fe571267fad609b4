/*
 * Frame for ApiRepository.requestActionType1. Resuming re-enters that method with placeholder
 * arguments and this frame.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchByKeyContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ApiRepository outer;

   public FetchByKeyContinuation(ApiRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.requestActionType1(0L, 0, 0, null, this);
      // A COROUTINE_SUSPENDED reply is passed back untouched. Any finished value is wrapped by
      // ResultBoxing.box before returning.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
