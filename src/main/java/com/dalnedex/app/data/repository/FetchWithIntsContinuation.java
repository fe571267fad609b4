package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of DanmakuRepository.fetchComments; the real arguments live in the frame, not in
 * the zeros passed here.
 */
public final class FetchWithIntsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DanmakuRepository outer;

   public FetchWithIntsContinuation(DanmakuRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // A finished value is boxed in Result before returning; the suspended marker is returned as
      // is.
      value = this.outer.fetchComments(0L, 0, 0, 0, 0, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
