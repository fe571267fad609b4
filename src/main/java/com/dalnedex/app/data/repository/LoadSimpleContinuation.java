/*
 * Frame for SearchRepository.fetchHeader, storing only the resumed value, the label and the owning
 * repository.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of SearchRepository.fetchHeader; the zero passed on resume is a placeholder.
 */
public final class LoadSimpleContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SearchRepository outer;

   public LoadSimpleContinuation(SearchRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      // Marking the label lets fetchHeader tell this resume apart from a first call that merely
      // passes a continuation.
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchHeader(0L, this);
      // The sentinel passes through; otherwise the result is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
