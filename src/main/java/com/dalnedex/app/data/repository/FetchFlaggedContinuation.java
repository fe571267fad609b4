/*
 * Frame for ActionRepository.reportAction, holding only the resumed value, the label and the
 * owning repository.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchFlaggedContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ActionRepository outer;

   public FetchFlaggedContinuation(ActionRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // 0L and false are placeholders. A suspended reply is returned as is, and any other reply is
      // boxed.
      value = this.outer.reportAction(0L, false, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
