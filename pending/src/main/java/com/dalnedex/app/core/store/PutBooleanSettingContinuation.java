/*
 * Holds a suspended AppPreferenceStore.putBooleanSetting call, keeping the saved context and flag,
 * the resumed result and a flags word.
 */
package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PutBooleanSettingContinuation extends ContinuationImpl {
    public Context context;
    public boolean flag;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public PutBooleanSettingContinuation(AppPreferenceStore appPreferenceStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit and leaves the lower bits as they were. putBooleanSetting then
        // receives null and false, so it can only take context and flag from this frame.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.putBooleanSetting(null, false, this);
    }
}
