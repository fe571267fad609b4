/*
 * Resumes LiveRepository.fetchById on the stored owner with a constant 0L id and itself. It keeps
 * no id field, so nothing beyond result and label is saved here between suspensions.
 */
package com.dalnedex.app.data.repository;

// Continuation state of LiveRepository.fetchById; wraps a finished value in a result.
public final class FetchByIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final LiveRepository owner;

    public FetchByIdContinuation(LiveRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchById(0L, this);
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            // The marker is returned unboxed, so it stays the same object.
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
