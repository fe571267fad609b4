package com.dalnedex.app.core.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps emit's state while it is suspended; result receives the resumed value, and
 * label records the next step.
 */
public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public final SessionBackupCollector collector;
    public int label;

    public StateContinuation(SessionBackupCollector sessionBackupCollector, Continuation continuation) {
        super(continuation);
        this.collector = sessionBackupCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
