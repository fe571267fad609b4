/*
 * Resume frame for StartupBootstrapper.INSTANCE.restoreHomeFeedAnonymizer. It holds no owner
 * reference and calls the singleton directly, after storing the result and setting the sign bit of
 * state.
 */
package app.startup3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitContinuation extends ContinuationImpl {
    public Object value;
    public int state;

    public InitContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return StartupBootstrapper.INSTANCE.restoreHomeFeedAnonymizer(this);
    }
}
