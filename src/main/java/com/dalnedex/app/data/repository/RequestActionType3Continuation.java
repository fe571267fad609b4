/*
 * Frame for ApiRepository.requestActionType3, a method that takes no arguments besides this
 * continuation.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestActionType3Continuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ApiRepository outer;

   public RequestActionType3Continuation(ApiRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.requestActionType3(this);
      // The sentinel signals another suspension and is returned untouched; any completed value is
      // boxed by ResultBoxing.box.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
