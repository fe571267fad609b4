package com.dalnedex.app.core.store;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps setThemeMode's state while it is suspended; result receives the resumed value, and
 * label records the next step.
 */
public final class WatchProfileContinuation extends ContinuationImpl {
    public Context context;
    public ThemeMode profile;
    public Object result;
    public final AppPreferenceStore store;
    public int label;

    public WatchProfileContinuation(AppPreferenceStore appPreferenceStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.store.setThemeMode(null, null, this);
    }
}
