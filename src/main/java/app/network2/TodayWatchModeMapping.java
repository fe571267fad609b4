/*
 * Builds a lookup from TodayWatchMode ordinals to switch case numbers: RELAX maps to 1, LEARN maps
 * to 2, and any other constant stays 0.
 */
package app.network2;

import com.dalnedex.app.ui.home.TodayWatchMode;

public abstract class TodayWatchModeMapping {
    public static final int[] $SwitchMap$com$dalnedex$app$ui$home$TodayWatchMode;

    static {
        int[] mapping = new int[TodayWatchMode.values().length];
        // NoSuchFieldError is swallowed, so a mode that is absent at run time only leaves its slot
        // at 0.
        try {
            mapping[TodayWatchMode.RELAX.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TodayWatchMode.LEARN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$dalnedex$app$ui$home$TodayWatchMode = mapping;
    }
}
