/*
 * Frame for the static AccountRepository.loadSettings, holding only the resumed value and the
 * label.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSettingsContinuation extends ContinuationImpl {
   public Object result;
   public int label;

   public LoadSettingsContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      // Null, 0L and 0 are placeholders passed only to reach the resumed state.
      return AccountRepository.loadSettings(null, 0L, 0, this);
   }
}
