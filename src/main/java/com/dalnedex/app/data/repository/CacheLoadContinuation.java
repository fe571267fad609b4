/*
 * Resume frame for fetchPlayInfo on the BangumiEpisodeRepository held in owner. It stores the
 * incoming result and flags the resume before calling back in with itself.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BangumiEpisodeRepository owner;

    public CacheLoadContinuation(BangumiEpisodeRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = owner.fetchPlayInfo(0L, 0, 0L, null, null, this);
        // The suspended marker is returned untouched; a completed value is passed through
        // ResultBoxing.box first.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
