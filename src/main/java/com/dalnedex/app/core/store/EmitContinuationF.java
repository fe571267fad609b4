/*
 * Keeps the state of a suspended SettingsFlowAdapter.emit call: its resumed result, a flags word
 * and the owning adapter.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationF extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationF(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is set and the other bits are kept. owner.emit then runs again with a null
        // value and this frame as the continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
