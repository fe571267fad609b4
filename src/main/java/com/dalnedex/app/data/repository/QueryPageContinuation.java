/*
 * Frame for SearchRepo.fetchBangumiSearchPage, holding only the resumed value, the label and the
 * repository.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryPageContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SearchRepo outer;

   public QueryPageContinuation(SearchRepo repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchBangumiSearchPage(null, 0, this);
      // Null and 0 are placeholders. A renewed suspension returns the sentinel; otherwise the
      // value is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
