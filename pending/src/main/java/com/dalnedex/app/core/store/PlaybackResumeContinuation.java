/*
 * Holds the suspended state of AccountStore.savePlaybackResume: the key, context, url, title,
 * subtitle, positionMs and flag values of the call, the value it resumes with in result, and its
 * step in label.
 */
package com.dalnedex.app.core.store;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackResumeContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public final AccountStore store;
    public int label;
    public boolean flag;
    public long positionMs;
    public String subtitle;
    public String title;
    public String url;
    public Context context;

    public PlaybackResumeContinuation(AccountStore accountStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = accountStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // With the sign bit set, a label of 2 reads as -2147483646 while its low bits still name
        // the step.
        return this.store.savePlaybackResume(null, null, null, 0L, null, null, null, false, this);
    }
}
