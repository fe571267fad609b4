/*
 * Holds a suspended SettingsFlowAdapter.emit call, keeping the resumed result, a flags word and
 * the adapter that owns it.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationE extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationE(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of resultFlags and leaves the lower bits. It then calls owner.emit
        // again with null and this frame.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
