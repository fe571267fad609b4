/*
 * Resume frame for WarmupResult.score: invokeSuspend saves the result, sets the sign bit of state
 * and calls score with null and this frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScoreContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final WarmupResult scorer;

    public ScoreContinuation(WarmupResult scorer, ContinuationImpl continuation) {
        super(continuation);
        this.scorer = scorer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.scorer.score(null, this);
    }
}
