/*
 * Frame for SearchRepository.loadFallback. Because that method takes no arguments, only the
 * resumed result, the label and the owning repository are kept.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadFallbackContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SearchRepository outer;

   public LoadFallbackContinuation(SearchRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Resumes by calling loadFallback again with this frame as its continuation.
      return this.outer.loadFallback(this);
   }
}
