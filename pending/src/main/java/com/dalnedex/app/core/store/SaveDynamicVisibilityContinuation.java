package com.dalnedex.app.core.store;

import android.content.Context;
import coroutines.BaseContinuation;

public final class SaveDynamicVisibilityContinuation extends BaseContinuation {
    public Context context;
    public DynamicVisibility mode;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public SaveDynamicVisibilityContinuation(AppPreferenceStore appPreferenceStore, BaseContinuation continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        // Resumption passes null for both arguments, so saveDynamicVisibility can only recover
        // context and mode from state kept in this frame.
        return owner.saveDynamicVisibility(null, null, this);
    }
}
