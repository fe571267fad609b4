/*
 * Resumption frame for SearchViewModel.fetch: when the coroutine resumes, invokeSuspend stores the
 * result and calls fetch again with false and this object as its continuation.
 */
package app.list.focus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public long timestamp;
    public boolean started;
    public SearchUiState state;
    public Object result;
    public int labelBits;
    public final SearchViewModel outer;

    public SearchContinuation(SearchViewModel outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed before re-entering fetch
        this.labelBits |= Integer.MIN_VALUE;
        return SearchViewModel.fetch(outer, false, this);
    }
}
