/*
 * On resume this frame calls DanmakuRepository.fetchReplyThread with a (long, int, long, int, int)
 * signature. This differs from the four-argument overload that FetchWithLongsContinuation uses.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of DanmakuRepository.fetchReplyThread; the arguments passed on resume are
 * placeholders.
 */
public final class FetchWithLongAndIntsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DanmakuRepository outer;

   public FetchWithLongAndIntsContinuation(DanmakuRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      // The sign bit tells fetchReplyThread that this frame is being resumed rather than starting
      // a new call.
      this.label |= Integer.MIN_VALUE;
      value = this.outer.fetchReplyThread(0L, 0, 0L, 0, 0, this);
      // The suspension sentinel is handed back unchanged; any other value is boxed.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
