package com.dalnedex.app.data.repository;

// Continuation state of LiveRepository.fetchById; wraps a finished value in a result.
public final class FetchByIdContinuation extends rd.c_2 {
    public Object result;
    public int label;
    public final LiveRepository owner;

    public FetchByIdContinuation(LiveRepository owner, rd.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of fetchById.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchById(0L, this);
        // COROUTINE_SUSPENDED is returned as is so the caller also suspends; only a finished value
        // is wrapped.
        if (outcome == qd.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new kd.o_2(outcome);
    }
}
