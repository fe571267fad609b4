/*
 * Frame for BangumiEpisodeRepository.fetchBangumiDetail that keeps the resumed value and the label
 * between steps.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadByKeyContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final BangumiEpisodeRepository outer;

   public LoadByKeyContinuation(BangumiEpisodeRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchBangumiDetail(0L, this);
      // After re-entry with the placeholder 0L, COROUTINE_SUSPENDED goes back as is, and any
      // finished value is boxed by ResultBoxing.box.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
