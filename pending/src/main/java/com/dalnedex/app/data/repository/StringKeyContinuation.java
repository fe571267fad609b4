package com.dalnedex.app.data.repository;

import java.io.Serializable;

// Continuation state of RepositoryBase.loadPaged; wraps a finished value in a result.
public final class StringKeyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int intA;
    public int intB;
    public int intC;
    public int intD;
    public String key;
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public StringKeyContinuation(RepositoryBase owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of loadPaged.
        this.label |= Integer.MIN_VALUE;
        // loadPaged returns Serializable, but the check below compares by reference, so
        // COROUTINE_SUSPENDED is still recognised.
        Serializable outcome = this.owner.loadPaged(0, 0, this);
        // A suspension passes through unwrapped; only a finished value becomes a kotlin.Result.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
