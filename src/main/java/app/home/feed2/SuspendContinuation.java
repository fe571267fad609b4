/*
 * Continuation that resumes HomeViewModel.loadTodayWatchList$app. invokeSuspend saves the incoming
 * result, sets the sign bit of label, and calls that method again with false and this
 * continuation.
 */
package app.home.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeViewModel controller;

    public SuspendContinuation(HomeViewModel controller, ContinuationImpl continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        label |= Integer.MIN_VALUE;
        return controller.loadTodayWatchList$app(false, this);
    }
}
