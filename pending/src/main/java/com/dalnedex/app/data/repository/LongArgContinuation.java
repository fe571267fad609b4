/*
 * Resumes the load method of the CacheRepository singleton, so no owner field is stored. longArg
 * can hold a long value across the suspension, while the call itself is made with a constant 0L.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;

// Continuation state of CacheRepository.load.
public final class LongArgContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public long longArg;

    public LongArgContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        CacheRepository repository = CacheRepository.INSTANCE;
        return repository.load(0L, this);
    }
}
