/*
 * A single comparator class with two orderings chosen by kind. kind 0 orders Endpoint values by
 * DanmakuApiHolder.sortKey of their URLs; any other kind orders SegmentResult values by index.
 */
package com.dalnedex.app.data.repository;

import app.detail.Endpoint;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (kind) {
        case 0:

            // Both arguments must have the type that matches kind, or the casts throw
            // ClassCastException.
            Endpoint endpoint = (Endpoint) left;
            DanmakuApiHolder danmakuApiHolder = DanmakuApiHolder.INSTANCE;
            return ComparisonsKt.compareValues(DanmakuApiHolder.sortKey(endpoint.getUrl()), DanmakuApiHolder.sortKey(((Endpoint) right).getUrl()));

        default:
            // compareValues sorts null before any non-null value and treats two nulls as equal.
            return ComparisonsKt.compareValues(((SegmentResult) left).getIndex(), ((SegmentResult) right).getIndex());
        }
    }
}
