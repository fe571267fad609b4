/*
 * Resume frame for the static AccountRepository.loadCached. When resumed, it records the incoming
 * result, sets the label's sign bit to mark a resume, and re-enters loadCached with itself.
 * cacheKey, target and name keep values across a suspension.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedLoadContinuation extends ContinuationImpl {
    public String cacheKey;
    public EmptyList target;
    public String name;
    public Object result;
    public int label;

    public KeyedLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Whatever loadCached returns goes straight back, including the suspended marker; there is
        // no boxing step here.
        return AccountRepository.loadCached(null, this);
    }
}
