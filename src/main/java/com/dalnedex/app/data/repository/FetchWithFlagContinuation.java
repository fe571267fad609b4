/*
 * Frame for ActionRepository.triplePostCheck, re-entered with this continuation each time the
 * coroutine resumes.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchWithFlagContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ActionRepository outer;

   public FetchWithFlagContinuation(ActionRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // 0L and false are placeholders. The suspension sentinel passes through, while a finished
      // value goes through ResultBoxing.box.
      value = this.outer.triplePostCheck(0L, false, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
