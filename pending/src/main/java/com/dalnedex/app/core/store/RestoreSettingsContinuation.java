/*
 * Holds a suspended AppPreferenceStore.restoreSettings call, keeping the saved context, the
 * resumed result and a flags word.
 */
package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestoreSettingsContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public final AppPreferenceStore owner;
    public int resultFlags;

    public RestoreSettingsContinuation(AppPreferenceStore appPreferenceStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appPreferenceStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit and keeps the lower bits. restoreSettings is then re-entered with
        // a null context, so it can only use this frame's context field.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.restoreSettings(null, this);
    }
}
