/*
 * Frame for RankingRepository.loadWithFlags. On resume it re-enters that method and passes a
 * finished value on through ResultBoxing.box.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadWithFlagsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RankingRepository outer;

   public LoadWithFlagsContinuation(RankingRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.loadWithFlags(0, 0L, 0L, null, this);
      // COROUTINE_SUSPENDED goes back unchanged so the caller knows the method suspended again.
      // Anything else is a completed value and is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
