/*
 * Resumes AccountRepository.fetchQualityFlag on the stored owner. flagA and flagB can hold two
 * boolean values across the suspension, while the call receives constant false, false, 0 and
 * false.
 */
package com.dalnedex.app.data.repository;

// Continuation state of AccountRepository.fetchQualityFlag.
public final class FlagsArgContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flagA;
    public boolean flagB;
    public int label;
    public Object result;
    public int stateBits;
    public final AccountRepository owner;

    public FlagsArgContinuation(AccountRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only stateBits receives the sign bit; label is left as it was.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetchQualityFlag(false, false, 0, false, this);
    }
}
