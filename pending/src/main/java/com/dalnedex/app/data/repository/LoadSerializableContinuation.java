package com.dalnedex.app.data.repository;

import java.io.Serializable;

import kd.Result;
import kotlin.coroutines.Continuation;
import qd.CoroutineSingletons;
import rd.ContinuationImpl;

/**
 * No outer instance: the call goes to the SearchRepo singleton, with key, name and count saved
 * here.
 */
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
      // A finished value is boxed in Result; the suspended marker is returned as is.
      Serializable serializable = SearchRepo.INSTANCE.searchUpFallback(null, 0, this);
      return serializable == CoroutineSingletons.COROUTINE_SUSPENDED ? serializable : new Result(serializable);
   }
}
