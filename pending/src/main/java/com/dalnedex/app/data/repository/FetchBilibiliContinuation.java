/*
 * Carries the suspended state of the static AccountRepository.fetchFromBilibili: bvid, api, cid,
 * and an iterator with its current index, so iteration resumes where it stopped.
 */
package com.dalnedex.app.data.repository;

import com.dalnedex.app.core.network.BilibiliApi;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchBilibiliContinuation extends ContinuationImpl {
   public String bvid;
   public BilibiliApi api;
   public Iterator iterator;
   public long cid;
   public int index;
   public Object result;
   public int label;

   public FetchBilibiliContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Null and 0L are placeholders. Setting label's sign bit first tells the method to resume
      // from this frame.
      return AccountRepository.fetchFromBilibili(null, 0L, this);
   }
}
