package com.dalnedex.app.data.repository;

// Continuation state of AccountRepository.getPbpHeatmap; wraps a finished value in a result.
public final class LoadFavoritesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository owner;

    public LoadFavoritesContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of getPbpHeatmap.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.getPbpHeatmap(0L, 0L, null, this);
        // COROUTINE_SUSPENDED is returned unwrapped so the caller suspends too; only a finished
        // value gets wrapped in kd.o_2.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
