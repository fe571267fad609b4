/*
 * Frame for ActionRepository.removeFromFolder, re-entered with this continuation whenever the
 * coroutine resumes.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveFromFolderContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ActionRepository outer;

   public RemoveFromFolderContinuation(ActionRepository repository, ContinuationImpl completion) {
      super(completion);
      this.outer = repository;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = (Object)value;
      this.label |= Integer.MIN_VALUE;
      value = this.outer.removeFromFolder(0L, 0, this);
      // 0L and 0 are placeholders. COROUTINE_SUSPENDED is passed back as is, and any finished
      // value goes through ResultBoxing.box.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
   }
}
