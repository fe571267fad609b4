package com.dalnedex.app.data.repository;

import app.detail.Endpoint;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * kind 0 orders Endpoint by DanmakuApiHolder.sortKey of url. Any other kind orders SegmentResult
 * by index.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (kind) {
        case 0:

            Endpoint endpoint = (Endpoint) left;
            DanmakuApiHolder danmakuApiHolder = DanmakuApiHolder.INSTANCE;
            return ComparisonsKt.compareValues(DanmakuApiHolder.sortKey(endpoint.url), DanmakuApiHolder.sortKey(((Endpoint) right).url));

        default:
            return ComparisonsKt.compareValues(((SegmentResult) left).index, ((SegmentResult) right).index);
        }
    }
}
