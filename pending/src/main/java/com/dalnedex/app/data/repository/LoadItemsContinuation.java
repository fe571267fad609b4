/*
 * Resumes loadItems on the owning repository with a constant zero argument and itself; the only
 * state it keeps is the resume value and label.
 */
package com.dalnedex.app.data.repository;

// Continuation state of RepositoryBase.loadItems; wraps a finished value in a result.
public final class LoadItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public LoadItemsContinuation(RepositoryBase owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.loadItems(0, this);
        // A pending result is returned as is; only a completed outcome reaches ResultBoxing.box.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
