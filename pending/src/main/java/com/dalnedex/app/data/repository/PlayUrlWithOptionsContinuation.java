/*
 * Holds the bvid, quality, cid, index, forceRefresh flag and a PlayUrlResponse for
 * AccountRepository.fetchPlayUrlWithOptions while it waits. The method can then resume with all of
 * them intact, re-entered on the outer repository.
 */
package com.dalnedex.app.data.repository;

import com.dalnedex.app.data.model.response.PlayUrlResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayUrlWithOptionsContinuation extends ContinuationImpl {
   public String bvid;
   public String quality;
   public PlayUrlResponse response;
   public long cid;
   public int index;
   public boolean forceRefresh;
   public Object result;
   public int label;
   public final AccountRepository outer;

   public PlayUrlWithOptionsContinuation(AccountRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Every argument here is a placeholder; resuming relies on the saved fields and on result
      // instead.
      return this.outer.fetchPlayUrlWithOptions(null, 0L, 0, false, null, this);
   }
}
