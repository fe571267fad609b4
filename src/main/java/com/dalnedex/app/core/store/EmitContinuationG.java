/*
 * Holds a suspended SettingsFlowAdapter.emit call, keeping the result it resumes with, a flags
 * word and its adapter.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationG extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationG(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit of resultFlags is set. owner.emit is then re-entered with null in place
        // of the value and with this frame.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
