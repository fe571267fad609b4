/*
 * Sorts TodayWatchCreatorProfile items with the primary comparator and breaks its ties by total
 * watch time, largest first.
 */
package com.dalnedex.app.core.store;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class TotalWatchTieBreakComparator implements Comparator {
    public final RecentSortComparator primary;

    public TotalWatchTieBreakComparator(RecentSortComparator recentSortComparator) {
        this.primary = recentSortComparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int primaryResult = primary.compare(a, b);
        if (primaryResult != 0) {
            return primaryResult;
        }
        // Reached only when the primary comparator ties; for example, totals of 30 and 90 put 90
        // first. Elements that are not TodayWatchCreatorProfile throw on this cast.
        int totalWatchCompare = ComparisonsKt.compareValues(((TodayWatchCreatorProfile) b).getTotalWatchSec(), ((TodayWatchCreatorProfile) a).getTotalWatchSec());
        return totalWatchCompare;
    }
}
