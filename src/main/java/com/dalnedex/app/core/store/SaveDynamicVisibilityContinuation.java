package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveDynamicVisibilityContinuation extends ContinuationImpl {
    public Context context;
    public DynamicVisibility mode;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public SaveDynamicVisibilityContinuation(AppPreferenceStore appPreferenceStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        // Resumption passes null for both arguments, so setDynamicPageDisplayMode can only recover
        // context and mode from state kept in this frame.
        return owner.setDynamicPageDisplayMode(null, null, this);
    }
}
