package app.home.feed2;

import combining.HashCombiner;
import hashing.IntHash;

/**
 * All settings are fixed. Every instance equals every other, hashes the same, and prints the same
 * text.
 */
public final class RecyclerScrollConfig {
    public RecyclerScrollConfig() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof RecyclerScrollConfig)) {
            return false;
        }
        if(Float.compare(0.8f, 0.8f) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return IntHash.combine(2, HashCombiner.hashFloat(0.8f, HashCombiner.hashBoolean(HashCombiner.hashBoolean(Boolean.hashCode(true) * 0x1F, true, 0x1F), true, 0x1F), 0x1F), 0x1F) + Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "Config(consumeLeftEdge=true, consumeRightEdge=true, consumeDownAtBottomEdge=true, scrollOnDownEdgeFactor=0.8, downPreloadRows=2, enableCenterLongPressToLongClick=true)";
    }
}
