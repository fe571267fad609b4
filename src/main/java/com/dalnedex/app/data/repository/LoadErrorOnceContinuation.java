/*
 * Frame for FeedRepository.INSTANCE.getByIdOrLoad, resumed on the singleton with a null
 * placeholder in place of the job.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/**
 * Keeps getByIdOrLoad's job, last error and count across suspensions so backoff continues
 * rather than restarting.
 */
public final class LoadErrorOnceContinuation extends ContinuationImpl {
   public Function1 job;
   public Throwable error;
   public int count;
   public Object result;
   public int label;

   public LoadErrorOnceContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      // Setting the sign bit before re-entry marks this frame as being resumed, rather than as the
      // continuation of a fresh call.
      this.label |= Integer.MIN_VALUE;
      value = FeedRepository.INSTANCE.getByIdOrLoad(null, this);
      // A further suspension returns the sentinel untouched; a finished value is boxed through
      // ResultBoxing.box.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
