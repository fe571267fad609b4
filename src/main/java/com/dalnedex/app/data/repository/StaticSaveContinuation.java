/*
 * Resume frame for the static FeedRepository.fetchDynamicPortalUpItems. It records the incoming
 * result and flags the resume before calling back in with itself.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StaticSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public StaticSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        FeedRepository feedRepository = FeedRepository.INSTANCE;
        Object value = FeedRepository.fetchDynamicPortalUpItems(this);
        // Unlike StaticLoadContinuation, this frame passes any finished value through
        // ResultBoxing.box; only the suspended marker is returned unchanged.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
