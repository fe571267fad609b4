package com.dalnedex.app.data.repository;

// Continuation state of AccountRepository.loadProfile.
public final class LoadProfileContinuation extends rd.c_2 {
    public Object result;
    public int label;
    public final AccountRepository owner;

    public LoadProfileContinuation(AccountRepository accountRepository, rd.c_2 continuation) {
        super(continuation);
        this.owner = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of loadProfile.
        this.label |= Integer.MIN_VALUE;
        // Nothing is wrapped here: whatever loadProfile returns, suspension or value, goes back
        // unchanged.
        return this.owner.loadProfile(this);
    }
}
