/*
 * Re-enters AccountRepository.loadStatus on the repository given at construction, passing itself
 * so the method can reach the stored error, longArg and result.
 */
package com.dalnedex.app.data.repository;

// Continuation state of AccountRepository.loadStatus.
public final class ErrorStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Exception error;
    public long longArg;
    public int label;
    public Object result;
    public int stateBits;
    public final AccountRepository owner;

    public ErrorStateContinuation(AccountRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit goes into stateBits, not label; OR is idempotent, so a repeated resume
        // leaves it set.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadStatus(this);
    }
}
