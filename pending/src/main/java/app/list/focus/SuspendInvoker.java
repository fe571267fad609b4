/*
 * Continuation that, when resumed, stores the result, sets the top bit of label while keeping its
 * low bits, and re-enters SearchViewModel.performRequest with a null second argument and itself.
 */
package app.list.focus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendInvoker extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchViewModel this$0;

    public SuspendInvoker(SearchViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return SearchViewModel.performRequest(this.this$0, null, this);
    }
}
