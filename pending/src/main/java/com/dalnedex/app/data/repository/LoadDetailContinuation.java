/*
 * Resumes RepositoryBase.loadDetail on the stored owner and hands the outcome back up the chain.
 * Fields intA to intD, key and value are public, so loadDetail can park values here between
 * suspensions.
 */
package com.dalnedex.app.data.repository;

import java.io.Serializable;
import kotlin.Pair;

// Continuation state of RepositoryBase.loadDetail; wraps a finished value in a result.
public final class LoadDetailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int intA;
    public int intB;
    public int intC;
    public int intD;
    public String key;
    public Pair value;
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public LoadDetailContinuation(RepositoryBase owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // loadDetail is declared to return Serializable, so the suspension marker and a finished
        // value share that type; the zero arguments are constant, and this object is the only
        // input that changes between resumptions.
        Serializable outcome = this.owner.loadDetail(0, 0, this);
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
