package com.dalnedex.app.data.repository;


import kotlin.coroutines.Continuation;

// Continuation state of FeedRepository.fetchCurrentUserMid; wraps a finished value in a result.
public final class FetchCurrentUserMidContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public FetchCurrentUserMidContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of fetchCurrentUserMid.
        this.label |= Integer.MIN_VALUE;
        // No owner is stored; resumption always goes through the shared INSTANCE.
        FeedRepository repository = FeedRepository.INSTANCE;
        Object outcome = repository.fetchCurrentUserMid(this);
        // The result is compared by reference; COROUTINE_SUSPENDED passes through
        // unwrapped, anything else is wrapped.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
