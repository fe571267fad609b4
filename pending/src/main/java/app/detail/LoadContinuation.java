/*
 * Holds the suspended state of FetchContinuation.resolveFrame (the owner, a target
 * ActivationEvent, the resumed result and a state word) and re-enters resolveFrame when resumed.
 */
package app.detail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final FetchContinuation owner;
    public ActivationEvent target;
    public Object result;
    public int state;

    public LoadContinuation(FetchContinuation fetchContinuation, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = fetchContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit of state, so the lower state bits survive the resume.
        this.state |= Integer.MIN_VALUE;
        return FetchContinuation.resolveFrame(this.owner, null, this);
    }
}
