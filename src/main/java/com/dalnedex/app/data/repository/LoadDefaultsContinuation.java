/*
 * Frame for SearchRepo.INSTANCE.fetchSearchSuggestions. It resumes through the singleton rather
 * than through a stored repository reference.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDefaultsContinuation extends ContinuationImpl {
   public Object result;
   public int label;

   public LoadDefaultsContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = SearchRepo.INSTANCE.fetchSearchSuggestions(null, 0, this);
      // After re-entry with the placeholders null and 0, the sentinel goes back unchanged and any
      // finished value is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
