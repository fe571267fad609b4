/*
 * Keeps the resume state of a suspended ConfigStore.loadDefaults call; invokeSuspend records the
 * resumed result, then calls loadDefaults again with itself as the continuation.
 */
package com.dalnedex.app.core.store;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreBContinuation2 extends ContinuationImpl {
    public Context L$0;
    public int label;
    public Object result;
    public final ConfigStore this$0;

    public StoreBContinuation2(ConfigStore configStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags a resumed call before re-entering loadDefaults
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadDefaults(null, this);
    }
}
