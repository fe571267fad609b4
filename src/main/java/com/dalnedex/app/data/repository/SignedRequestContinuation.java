/*
 * Resumes fetchReplies on the DanmakuRepository singleton with a null first argument and zeros. It
 * keeps a BilibiliApi reference, a long timestamp and three ints as public fields across the
 * suspension.
 */
package com.dalnedex.app.data.repository;

import com.dalnedex.app.core.network.BilibiliApi;

import kotlin.coroutines.Continuation;

// Continuation state of DanmakuRepository.fetchReplies.
public final class SignedRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BilibiliApi api;
    public long timestamp;
    public int label;
    public int intA;
    public int intB;
    public int intC;
    public Object result;
    public int stateBits;

    public SignedRequestContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set in stateBits, leaving label untouched.
        this.stateBits |= Integer.MIN_VALUE;
        DanmakuRepository repository = DanmakuRepository.INSTANCE;
        return repository.fetchReplies(null, 0L, 0, 0, 0, 0, this);
    }
}
