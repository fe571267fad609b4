/*
 * Re-enters FeedRepository.fetchRange on the stored owner with two constant zeros. The range
 * bounds are not carried in this object, which holds only result and label.
 */
package com.dalnedex.app.data.repository;

// Continuation state of FeedRepository.fetchRange; wraps a finished value in a result.
public final class FeedFetchRangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FeedRepository owner;

    public FeedFetchRangeContinuation(FeedRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit leaves the low 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchRange(0, 0, this);
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
