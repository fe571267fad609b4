/*
 * Holds a suspended SettingsFlowAdapter.emit call, keeping the resumed result, a flags word and
 * the owning adapter.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationI extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationI(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in only the top bit. It then re-enters owner.emit with a null value and this frame
        // as the continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
