/*
 * Clamps an index into the valid range of a collection whose size is read from the supplied
 * function on every call.
 */
package app.audio;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class IndexClamp {
    public final Function0 sizeProvider;
    public volatile int cachedMax;

    public IndexClamp(Function0 scopeBlock) {
        this.sizeProvider = scopeBlock;
    }

    public final int clampIndex(int i) {
        int intValue = ((Number) this.sizeProvider.invoke()).intValue();
        if (intValue < 0) {
            intValue = 0;
        }
        // Size 5 gives a range of 0..4, so 9 becomes 4 and -2 becomes 0. Size 0 or negative gives
        // max -1, which is raised to 0, so every index maps to 0.
        int max = intValue - 1;
        return RangesKt.coerceIn(i, 0, max < 0 ? 0 : max);
    }
}
