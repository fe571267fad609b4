package com.dalnedex.app.core.store;

import android.app.Application;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps restore's state while it is suspended; result receives the resumed value, and label
 * records the next step.
 */
public final class ApplicationInitContinuation extends ContinuationImpl {
    public Application application;
    public Object result;
    public final AccountStore store;
    public int label;

    public ApplicationInitContinuation(AccountStore accountStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = accountStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.store.restore(null, this);
    }
}
