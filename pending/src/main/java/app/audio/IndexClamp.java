package app.audio;

import app.player.ScopeBlock;

import ranges.RangeUtils;

public final class IndexClamp {
    public final ScopeBlock sizeProvider;
    public volatile int cachedMax;

    public IndexClamp(ScopeBlock scopeBlock) {
        this.sizeProvider = scopeBlock;
    }

    /**
     * Clamps into [0, size - 1]; a size of zero or less gives 0. Example: size 5 and index 9 give
     * 4.
     */
    public final int clampIndex(int i) {
        int intValue = ((Number) this.sizeProvider.invoke()).intValue();
        if (intValue < 0) {
            intValue = 0;
        }
        int max = intValue - 1;
        return RangeUtils.coerceInInt(i, 0, max < 0 ? 0 : max);
    }
}
