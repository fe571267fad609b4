/*
 * Frame for SearchRepo.fetchFilteredSearch, resumed on the stored repository reference rather than
 * on the singleton.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryOptionsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SearchRepo outer;

   public QueryOptionsContinuation(SearchRepo repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchFilteredSearch(null, 0, null, null, null, this);
      // After re-entry with five placeholders, the sentinel returns unchanged and any finished
      // value is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
