/*
 * Keeps the bvid, title, cid and index of the static AccountRepository.loadByBvid across a
 * suspension.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadBvidContinuation extends ContinuationImpl {
   public String bvid;
   public String title;
   public long cid;
   public int index;
   public Object result;
   public int label;

   public LoadBvidContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // The placeholder arguments are not used for state on resume. The method works from this
      // frame and its stored result.
      return AccountRepository.loadByBvid(null, 0L, 0, null, this);
   }
}
