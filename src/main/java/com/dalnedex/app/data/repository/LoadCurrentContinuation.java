/*
 * Frame for SearchRepo.INSTANCE.signWithWbi. Its invokeSuspend returns that method's reply
 * directly, without boxing.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCurrentContinuation extends ContinuationImpl {
   public Object unused;
   public Object result;
   public int label;

   public LoadCurrentContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The null argument is a placeholder; this frame supplies the state.
      return SearchRepo.INSTANCE.signWithWbi(null, this);
   }
}
