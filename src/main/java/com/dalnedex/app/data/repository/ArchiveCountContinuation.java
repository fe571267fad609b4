/*
 * Resume frame for fetchRoomPage on the LiveRepository held in owner. Each resume stores the
 * result, sets the label's sign bit and calls back in.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArchiveCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveRepository owner;

    public ArchiveCountContinuation(LiveRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = owner.fetchRoomPage(0L, 0, this);
        // The suspended marker passes through untouched; a completed value is passed through
        // ResultBoxing.box.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
