/*
 * Resume frame for fetchNavInfo on the AccountRepository held in owner. On each resume it stores
 * the incoming result and calls back into that method with itself.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OptionsLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository owner;

    public OptionsLoadContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells fetchNavInfo to reuse this frame rather than build a new one.
        this.label |= Integer.MIN_VALUE;
        Object value = owner.fetchNavInfo(this);
        // The suspended marker goes back unchanged, telling the caller to wait; a finished value
        // is passed through ResultBoxing.box.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
