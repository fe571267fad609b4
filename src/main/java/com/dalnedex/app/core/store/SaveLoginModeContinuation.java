package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveLoginModeContinuation extends ContinuationImpl {
    public Context context;
    public LoginMode platform;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public SaveLoginModeContinuation(AppPreferenceStore appPreferenceStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        // Resumption passes null for both arguments, so setFeedApiType can only recover context and
        // platform from state kept in this frame.
        return owner.setFeedApiType(null, null, this);
    }
}
