/*
 * Resumes the four-argument DanmakuRepository.fetchReplyThread overload (long, long, int, int). It
 * is distinct from the five-argument overload behind FetchWithLongAndIntsContinuation.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of DanmakuRepository.fetchReplyThread; the real arguments live in its frame.
 */
public final class FetchWithLongsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DanmakuRepository outer;

   public FetchWithLongsContinuation(DanmakuRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      // Marking the label first lets the re-entered method recognise its own frame.
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchReplyThread(0L, 0L, 0, 0, this);
      // A second suspension returns the sentinel as is; a finished result is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
