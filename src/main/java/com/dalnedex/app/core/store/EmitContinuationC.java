/*
 * Holds a suspended SettingsFlowAdapter.emit call, keeping the result it resumes with, a flags
 * word and its owning adapter.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationC extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationC(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of resultFlags without touching the other bits. It then re-enters
        // owner.emit, passing null and this frame.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
