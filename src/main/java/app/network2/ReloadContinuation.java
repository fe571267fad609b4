/*
 * Resume frame for TodayWatchPlugin.reload: invokeSuspend stores the result, sets the sign bit of
 * state and re-enters reload with this frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final TodayWatchPlugin reloader;

    public ReloadContinuation(TodayWatchPlugin reloader, ContinuationImpl continuation) {
        super(continuation);
        this.reloader = reloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.reloader.reload(this);
    }
}
