/*
 * Resumption record for SponsorBlockPlugin.load. invokeSuspend saves the result, flags state with
 * the sign bit and calls load with only this frame, so any context or cacheKey that load needs on
 * resume can come only from these fields.
 */
package app.network2;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import plugins.SponsorBlockPlugin;

/**
 * Suspension frame for SponsorBlockPlugin.load, holding context and cacheKey too.
 */
public final class CacheLoadContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final SponsorBlockPlugin cacheManager;
    public Context context;
    public String cacheKey;

    public CacheLoadContinuation(SponsorBlockPlugin cacheManager, ContinuationImpl continuation) {
        super(continuation);
        this.cacheManager = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.cacheManager.load(this);
    }
}
