/*
 * Frame for AccountRepository.fetchWithRequest. Its invokeSuspend returns the method's reply
 * directly, with no ResultBoxing step.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps fetchWithRequest's bvid, quality, request, cid and index alive across suspensions.
 */
public final class PlayUrlContinuation extends ContinuationImpl {
   public String bvid;
   public String quality;
   public PlayUrlRequest request;
   public long cid;
   public int index;
   public Object result;
   public int label;
   public final AccountRepository outer;

   public PlayUrlContinuation(AccountRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Null, 0L and 0 are placeholders. On resume the method works from this frame's saved fields
      // and its result.
      return this.outer.fetchWithRequest(null, 0L, 0, null, this);
   }
}
