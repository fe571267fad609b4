/*
 * Frame for CacheRepository.signDanmuParams, re-entered on the owning repository each time the
 * coroutine resumes.
 */
package com.dalnedex.app.data.repository;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps signDanmuParams' scope and room id across a suspension so the resumed call can still use
 * them.
 */
public final class LoadTimedContinuation extends ContinuationImpl {
   public CoroutineScope scope;
   public long roomId;
   public Object result;
   public int label;
   public final CacheRepository outer;

   public LoadTimedContinuation(CacheRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The null scope and the 0L room id are placeholders. The values that matter are the ones
      // saved in the scope and roomId fields.
      value = this.outer.signDanmuParams(null, 0L, this);
      // If signing suspends again, the sentinel is returned unchanged; otherwise the value is
      // boxed via ResultBoxing.box.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
