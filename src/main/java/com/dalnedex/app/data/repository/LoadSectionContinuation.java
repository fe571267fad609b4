package com.dalnedex.app.data.repository;

// Continuation state of getPopularVideos; wraps a finished value in a result.
public final class LoadSectionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public LoadSectionContinuation(RepositoryBase repositoryBase, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repositoryBase;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of getPopularVideos.
        this.label |= Integer.MIN_VALUE;
        // getPopularVideos is static, so the stored owner is passed back in; a suspension is returned
        // unwrapped.
        Object outcome = PopularVideosFetcherKt.getPopularVideos(0, this.owner, this);
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
