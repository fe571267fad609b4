/*
 * Frame for ApiRepository.requestActionType2. Its only saved state is the resumed value, the label
 * and the repository.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadByIdContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ApiRepository outer;

   public LoadByIdContinuation(ApiRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.requestActionType2(0L, this);
      // 0L is a placeholder. The sentinel is returned untouched, and any completed value goes
      // through ResultBoxing.box.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
