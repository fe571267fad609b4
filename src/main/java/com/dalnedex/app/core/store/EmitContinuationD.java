/*
 * Keeps a suspended SettingsFlowAdapter.emit call's state: the resumed result, a flags word and
 * the adapter it belongs to.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuationD extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowAdapter owner;

    public EmitContinuationD(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes. emit is then re-entered on the owner with a null value and
        // this frame as the continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
