/*
 * Resume frame for the static FeedRepository.fetchFollowings. On each resume it saves the result,
 * flags the resume and calls back in with itself.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StaticLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public StaticLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        FeedRepository feedRepository = FeedRepository.INSTANCE;
        // The value is returned directly, suspended marker included, with no boxing step.
        return FeedRepository.fetchFollowings(0L, this);
    }

}
