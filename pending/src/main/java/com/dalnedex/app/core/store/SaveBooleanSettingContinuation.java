/*
 * Holds a suspended AppPreferenceStore.saveBooleanSetting call, keeping the saved context and
 * flag, the resumed result and a flags word.
 */
package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveBooleanSettingContinuation extends ContinuationImpl {
    public Context context;
    public boolean flag;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public SaveBooleanSettingContinuation(AppPreferenceStore appPreferenceStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set and the lower bits stay unchanged. saveBooleanSetting then
        // receives null and false, so context and flag can only come from this frame.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.saveBooleanSetting(null, false, this);
    }
}
