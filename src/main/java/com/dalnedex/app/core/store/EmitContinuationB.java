/*
 * Keeps the state of a suspended SettingsFlowAdapter.emit call: the resumed result, a flags word
 * and the owning adapter.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationB extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationB(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is ORed in and the lower bits are kept. owner.emit is then called again with
        // a null value and this frame.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
