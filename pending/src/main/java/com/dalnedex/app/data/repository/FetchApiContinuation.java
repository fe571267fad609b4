/*
 * Holds the suspended state of DanmakuRepository.fetchFromApi: the api, the last exception, the
 * id, and the attempt and retry counters. A resumed call therefore sees the same values it had
 * before it suspended, and outer fixes which repository instance is re-entered.
 */
package com.dalnedex.app.data.repository;

import com.dalnedex.app.core.network.BilibiliApi;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchApiContinuation extends ContinuationImpl {
   public BilibiliApi api;
   public Exception exception;
   public long id;
   public int attempt;
   public int retries;
   public Object result;
   public int label;
   public final DanmakuRepository outer;

   public FetchApiContinuation(DanmakuRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The null is a placeholder. The resumed call reads its state from this frame rather than
      // from its arguments.
      return this.outer.fetchFromApi(null, this);
   }
}
