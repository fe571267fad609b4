/*
 * Resumes resolveRoomId on the LiveRepository singleton with a constant 0L. longArg is where a
 * long value can be kept while the call is suspended, and the call's result returns unwrapped.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;

// Continuation state of LiveRepository.resolveRoomId.
public final class ResolveRoomIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public long longArg;

    public ResolveRoomIdContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        LiveRepository repository = LiveRepository.INSTANCE;
        return repository.resolveRoomId(0L, this);
    }
}
