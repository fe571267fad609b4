package app.account.ui;

import java.util.HashSet;
import java.util.List;

public final class LoadPageContinuation extends rd.c_2 {
    public int pageIndex;
    public long startTime;
    public HashSet seenIds;
    public List pendingItems;
    public int retryCount;
    public Object result;
    public int resultBits;
    public final HistoryRepository repository;

    public LoadPageContinuation(HistoryRepository repository, rd.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the top bit of resultBits. It then re-enters loadPage
        // with 0L and this object.
        this.resultBits |= Integer.MIN_VALUE;
        return HistoryRepository.loadPage(this.repository, 0L, this);
    }
}
