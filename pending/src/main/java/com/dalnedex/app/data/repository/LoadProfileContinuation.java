/*
 * Resumes AccountRepository.loadProfile on the repository passed to the constructor; invokeSuspend
 * returns the method's result directly, with no boxing step and the suspension marker included.
 */
package com.dalnedex.app.data.repository;

// Continuation state of AccountRepository.loadProfile.
public final class LoadProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository owner;

    public LoadProfileContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadProfile(this);
    }
}
