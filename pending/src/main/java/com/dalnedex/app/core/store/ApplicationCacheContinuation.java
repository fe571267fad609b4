/*
 * Holds the suspended state of CacheStore.cacheApplication: its application and timestamp values,
 * the value it resumes with in result, and its current step in label.
 */
package com.dalnedex.app.core.store;

import android.app.Application;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationCacheContinuation extends ContinuationImpl {
    public Application application;
    public Object result;
    public final CacheStore store;
    public int label;
    public long timestamp;

    public ApplicationCacheContinuation(CacheStore cacheStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = cacheStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit keeps the low bits, so a label of 1 becomes -2147483647 before
        // cacheApplication runs again with this object.
        return this.store.cacheApplication(null, 0L, this);
    }
}
