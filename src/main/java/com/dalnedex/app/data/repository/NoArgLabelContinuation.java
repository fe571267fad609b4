/*
 * Resumes getDefaultFolderId on the ActionRepository singleton, so no owner is stored. The method
 * takes only this continuation, and its return value, suspension marker or result, goes back
 * unchanged.
 */
package com.dalnedex.app.data.repository;

import kotlin.coroutines.Continuation;

// Continuation state of ActionRepository.getDefaultFolderId.
public final class NoArgLabelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public NoArgLabelContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        ActionRepository repository = ActionRepository.INSTANCE;
        return repository.getDefaultFolderId(this);
    }
}
