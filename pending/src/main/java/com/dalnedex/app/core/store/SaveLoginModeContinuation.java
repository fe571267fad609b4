package com.dalnedex.app.core.store;

import android.content.Context;
import coroutines.BaseContinuation;

public final class SaveLoginModeContinuation extends BaseContinuation {
    public Context context;
    public LoginMode platform;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public SaveLoginModeContinuation(AppPreferenceStore appPreferenceStore, BaseContinuation continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        // Resumption passes null for both arguments, so saveLoginMode can only recover context and
        // platform from state kept in this frame.
        return owner.saveLoginMode(null, null, this);
    }
}
