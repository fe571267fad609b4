/*
 * Holds the suspended state of FetchContinuation.selectFrame (the owner, a target
 * FetchContinuation, the resumed result and a state word) and re-enters selectFrame when resumed.
 */
package app.detail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelectContinuation extends ContinuationImpl {
    public final FetchContinuation owner;
    public FetchContinuation target;
    public Object result;
    public int state;

    public SelectContinuation(FetchContinuation fetchContinuation, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = fetchContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Unlike resolveFrame, selectFrame is re-entered with only the owner and this frame.
        return FetchContinuation.selectFrame(this.owner, this);
    }
}
