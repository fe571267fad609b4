/*
 * Resumes LiveRepository.countItems on the stored owner, passing only itself, and returns that
 * call's result unchanged, whether a value or the suspension marker.
 */
package com.dalnedex.app.data.repository;

// Continuation state of LiveRepository.countItems.
public final class CountItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final LiveRepository owner;

    public CountItemsContinuation(LiveRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // After the OR, label is negative; for example, 0 becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.owner.countItems(this);
    }
}
