/*
 * Resumes ContentFilterPlugin.refresh. The delivered result goes into value and the sign bit of
 * state is set, while its lower bits are kept; then refresh runs again with this frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import plugins.ContentFilterPlugin;

/**
 * Suspension frame for ContentFilterPlugin.refresh.
 */
public final class RefreshContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final ContentFilterPlugin refresher;

    public RefreshContinuation(ContentFilterPlugin refresher, ContinuationImpl continuation) {
        super(continuation);
        this.refresher = refresher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.refresher.refresh(this);
    }
}
