/*
 * Keeps key, name and count for SearchRepo.INSTANCE.searchUpFallback while it is suspended, so the
 * resumed call can still use them.
 */
package com.dalnedex.app.data.repository;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSerializableContinuation extends ContinuationImpl {
   public String key;
   public String name;
   public int count;
   public Object result;
   public int label;

   public LoadSerializableContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Null and 0 are placeholders; the saved state lives in this frame's fields.
      Object serializable = SearchRepo.INSTANCE.searchUpFallback(null, 0, this);
      // The sentinel is returned as is; a completed value is boxed.
      return serializable == CoroutineSingletons.COROUTINE_SUSPENDED ? serializable : ResultBoxing.box(serializable);
   }
}
