/*
 * Lets a suspended SponsorBlockPlugin.prefetch resume. invokeSuspend records the delivered value,
 * sets the sign bit of state and runs prefetch again with this frame, so whatever the low bits of
 * state hold carries over.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import plugins.SponsorBlockPlugin;

/**
 * Suspension frame for SponsorBlockPlugin.prefetch.
 */
public final class PrefetchContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final SponsorBlockPlugin prefetcher;

    public PrefetchContinuation(SponsorBlockPlugin prefetcher, ContinuationImpl continuation) {
        super(continuation);
        this.prefetcher = prefetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.prefetcher.prefetch(this);
    }
}
