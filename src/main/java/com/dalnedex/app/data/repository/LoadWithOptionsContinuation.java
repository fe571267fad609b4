/*
 * Frame for SearchRepository.search. It keeps only the resumed value, the label and the
 * repository, so none of the search arguments are saved in it.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of SearchRepository.search; label's sign bit routes the call back into
 * this frame.
 */
public final class LoadWithOptionsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SearchRepository outer;

   public LoadWithOptionsContinuation(SearchRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      // The resumed value is stored first, before re-entry, so search can read it from result.
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.search(0L, 0, null, null, 0, this);
      // The sentinel is returned unchanged; any completed value is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
