/*
 * Resumes AccountRepository.loadPage on the stored owner with a null source and request, passing
 * itself as the only changing input. Its public fields, including two iterators and their lists,
 * give loadPage a place to keep iteration positions and counters while suspended.
 */
package com.dalnedex.app.data.repository;

import java.util.Iterator;
import java.util.List;

// Continuation state of AccountRepository.loadPage.
public final class PagedLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public PlaybackStrategyRequest source;
    public ChannelHolder request;
    public List pages;
    public List items;
    public Iterator iterator;
    public List batch;
    public Iterator batchIterator;
    public int intA;
    public int intB;
    public int intC;
    public long longA;
    public final AccountRepository owner;

    public PagedLoadContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPage(null, null, this);
    }
}
