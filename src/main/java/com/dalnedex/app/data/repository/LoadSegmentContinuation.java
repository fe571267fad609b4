package com.dalnedex.app.data.repository;

// Continuation state of DanmakuRepository.fetchComments; wraps a finished value in a result.
public final class LoadSegmentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DanmakuRepository owner;

    public LoadSegmentContinuation(DanmakuRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of fetchComments.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchComments(0L, 0, 0, 0, this);
        // COROUTINE_SUSPENDED is returned unwrapped so the caller suspends too; only a finished
        // value is wrapped.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
