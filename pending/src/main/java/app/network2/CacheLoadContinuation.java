package app.network2;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for SponsorConfigWrapper.load, holding context and cacheKey too.
 */
public final class CacheLoadContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final SponsorConfigWrapper cacheManager;
    public Context context;
    public String cacheKey;

    public CacheLoadContinuation(SponsorConfigWrapper cacheManager, ContinuationImpl continuation) {
        super(continuation);
        this.cacheManager = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        // load is re-entered with only this frame as its argument.
        return this.cacheManager.load(this);
    }
}
