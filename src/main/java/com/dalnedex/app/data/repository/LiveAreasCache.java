/*
 * Pairs a fetched list with the time it was fetched, in milliseconds. Equality and hashing use
 * both values.
 */
package com.dalnedex.app.data.repository;

import java.util.List;

public final class LiveAreasCache {
    public final long fetchedAtMs;
    /**
     * The field is typed as Object, but the constructor only ever stores a List.
     */
    public final Object items;

    public LiveAreasCache(long fetchedAtMs, List items) {
        this.fetchedAtMs = fetchedAtMs;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        // items must not be null: both equals and hashCode call its methods directly. Two caches
        // holding equal lists but fetched at different times are unequal.
        if (this != obj) {
            if (obj instanceof LiveAreasCache) {
                LiveAreasCache other = (LiveAreasCache) obj;
                if (this.fetchedAtMs == other.fetchedAtMs && this.items.equals(other.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × hash(fetchedAtMs) + the list's own hash, which matches the fields
        // equals compares.
        int hash = Long.hashCode(this.fetchedAtMs) * 31;
        return this.items.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "LiveAreasCache(fetchedAtMs=" + this.fetchedAtMs + ", items=" + this.items + ")";
    }
}
