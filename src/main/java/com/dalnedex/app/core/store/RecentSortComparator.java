/*
 * Orders one of three element types newest or highest first, with variant choosing which type and
 * which field are compared.
 */
package com.dalnedex.app.core.store;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class RecentSortComparator implements Comparator {
    public final int variant;

    public RecentSortComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (variant) {
            case 0:
                // The arguments are swapped (b before a) to sort descending, so lastWatchAtSec 200
                // sorts before 100. compareValues places null values last.
                return ComparisonsKt.compareValues(((TodayWatchCreatorProfile) b).getLastWatchAtSec(), ((TodayWatchCreatorProfile) a).getLastWatchAtSec());
            case 1:
                return ComparisonsKt.compareValues(((StoredAccountSession) b).getLastUsedAt(), ((StoredAccountSession) a).getLastUsedAt());
            case 2:
                return ComparisonsKt.compareValues(((StoredAccountSession) b).getLastUsedAt(), ((StoredAccountSession) a).getLastUsedAt());
            case 3:
                return ComparisonsKt.compareValues(((StoredAccountSession) b).getLastUsedAt(), ((StoredAccountSession) a).getLastUsedAt());
            // Variants 1 to 3 compare the same field, and any variant other than 0 to 3 sorts by
            // score. Elements must be of the variant's type, or the cast throws
            // ClassCastException.
            default:
                return ComparisonsKt.compareValues(((CreatorSignalSnapshot) b).getScore(), ((CreatorSignalSnapshot) a).getScore());
        }
    }
}
