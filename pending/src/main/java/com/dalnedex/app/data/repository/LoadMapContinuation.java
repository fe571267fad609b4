/*
 * Keeps the map and flag of SearchRepository.loadMap across a suspension, alongside the value the
 * coroutine was resumed with.
 */
package com.dalnedex.app.data.repository;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMapContinuation extends ContinuationImpl {
   public Map map;
   public boolean flag;
   public Object result;
   public int label;
   public final SearchRepository outer;

   public LoadMapContinuation(SearchRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The null and false passed here are placeholders; the saved map and flag stay in this
      // frame.
      return this.outer.loadMap(null, false, this);
   }
}
