/*
 * Resumes a suspended loadCategoryMap call. invokeSuspend records the value it was resumed with,
 * flags label, and re-enters the method on the shared DanmakuRepository instance; whatever that
 * call returns goes straight back to the caller.
 */
package com.dalnedex.app.data.repository;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;

// Continuation state of DanmakuRepository.loadCategoryMap.
public final class CategoryMapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LinkedHashMap categoryMap;
    public Object result;
    public int label;

    public CategoryMapContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        DanmakuRepository repository = DanmakuRepository.INSTANCE;
        return repository.loadCategoryMap(this);
    }
}
