/*
 * Resumes RepositoryBase.loadDefault, which is static, so the owner captured in the constructor is
 * passed back as its first argument along with this continuation; the call's return value goes
 * straight back to the caller.
 */
package com.dalnedex.app.data.repository;

// Continuation state of RepositoryBase.loadDefault.
public final class LoadDefaultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public LoadDefaultContinuation(RepositoryBase owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return RepositoryBase.loadDefault(this.owner, this);
    }
}
