/*
 * Frame for StartupBootstrapper.INSTANCE.runWarmupWithTimeout that keeps the task key, timeout and
 * start time across suspension. On resume it stores the result and re-enters with null, 0L and
 * null plus this frame.
 */
package app.startup3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WarmupContinuation extends ContinuationImpl {
    public String taskKey;
    public long timeout;
    public long startTime;
    public Object result;
    public int state;

    public WarmupContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StartupBootstrapper.INSTANCE.runWarmupWithTimeout(null, 0L, null, this);
    }
}
