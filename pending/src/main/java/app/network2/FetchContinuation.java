/*
 * Keeps the suspended state of MediaSource.fetch as a Kotlin coroutine frame; invokeSuspend stores
 * the resumed value, flags state and calls fetch again with this same frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final MediaSource fetcher;

    public FetchContinuation(MediaSource fetcher, ContinuationImpl continuation) {
        super(continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower 31 bits of state survive
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.fetcher.fetch(this);
    }
}
