/*
 * Resumes the static RepositoryBase.loadIndexed, passing the owner explicitly because the method
 * has no receiver.
 */
package com.dalnedex.app.data.repository;

// Continuation state of RepositoryBase.loadIndexed; wraps a finished value in a result.
public final class LoadIndexedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int intA;
    public int intB;
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public LoadIndexedContinuation(RepositoryBase repositoryBase, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repositoryBase;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Example: a label of 1 becomes 0x80000001 (-2147483647) after the OR; the low bits are
        // kept.
        this.label |= Integer.MIN_VALUE;
        Object outcome = RepositoryBase.loadIndexed(this.owner, 0, this);
        // Identity comparison against the COROUTINE_SUSPENDED singleton tells a pending call from
        // a finished one.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
