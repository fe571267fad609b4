/*
 * Holds the suspended state of SettingsFlowAdapter.emit: the value it resumes with in result and
 * its step in label; invokeSuspend enters emit again on the same adapter.
 */
package com.dalnedex.app.core.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FollowingCacheContinuationA extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsFlowAdapter adapter;

    public FollowingCacheContinuationA(SettingsFlowAdapter settingsFlowAdapter, Continuation continuation) {
        // The caller's continuation becomes the ContinuationImpl completion that receives emit's
        // final result.
        super(continuation);
        this.adapter = settingsFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.adapter.emit(null, this);
    }
}
