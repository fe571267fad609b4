/*
 * Maps TodayWatchMode ordinals to switch case numbers: RELAX to 1, LEARN to 2 and every other
 * constant to 0. A NoSuchFieldError for either constant is caught, leaving its slot at 0.
 */
package app.home.feed2;

import com.dalnedex.app.ui.home.TodayWatchMode;

public abstract class WatchModeSwitchMap {
    public static final int[] $SwitchMap$com$dalnedex$app$ui$home$TodayWatchMode;

    static {
        int[] map = new int[TodayWatchMode.values().length];
        try {
            map[TodayWatchMode.RELAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TodayWatchMode.LEARN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalnedex$app$ui$home$TodayWatchMode = map;
    }
}
