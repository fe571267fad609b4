/*
 * Resumes loadByKey on the CacheRepository singleton with a null key and itself. target is a
 * public field where a DanmakuSegmentCacheKey can be held across the suspension.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;

// Continuation state of CacheRepository.loadByKey.
public final class NullArgContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public DanmakuSegmentCacheKey target;

    public NullArgContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        CacheRepository repository = CacheRepository.INSTANCE;
        return repository.loadByKey(null, this);
    }
}
