/*
 * A resumable continuation for ProfileViewModel.loadPage. On resume it saves the result, sets the
 * sign bit of resultBits and calls loadPage again with 0L and itself. Its public fields, including
 * a HashSet and a pending List, are left for that call to read and write.
 */
package app.account.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.HashSet;
import java.util.List;

public final class LoadPageContinuation extends ContinuationImpl {
    public int pageIndex;
    public long startTime;
    public HashSet seenIds;
    public List pendingItems;
    public int retryCount;
    public Object result;
    public int resultBits;
    public final ProfileViewModel repository;

    public LoadPageContinuation(ProfileViewModel repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultBits |= Integer.MIN_VALUE;
        return ProfileViewModel.loadPage(this.repository, 0L, this);
    }
}
