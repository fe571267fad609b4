package com.dalnedex.app.data.repository;

import kd.Result;
import qd.CoroutineSingletons;
import rd.ContinuationImpl;

/**
 * Suspended state of ApiRepository.requestActionType3, which takes no arguments besides this
 * frame.
 */
public final class LoadDefaultContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ApiRepository outer;

   public LoadDefaultContinuation(ApiRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // With the sign bit set, the call continues from this frame; a finished value is boxed in
      // Result.
      value = this.outer.requestActionType3(this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
