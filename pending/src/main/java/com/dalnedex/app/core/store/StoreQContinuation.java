/*
 * Keeps the resume state of a suspended ConfigStore.loadConfig call; invokeSuspend records the
 * resumed result, then calls loadConfig again with null, 0 and itself.
 */
package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreQContinuation extends ContinuationImpl {
    public Context L$0;
    public int I$0;
    public int label;
    public Object result;
    public final ConfigStore this$0;

    public StoreQContinuation(ConfigStore configStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags a resumed call before re-entering loadConfig
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadConfig(null, 0, this);
    }
}
