/*
 * Builds two lookup tables, indexed by enum ordinal, that map TodayWatchMode and PluginCapability
 * constants to small case numbers for switch statements. Both arrays are filled once, in the
 * static initializer, when the class first loads. After that they are only read by ordinal.
 */
package app.account.ui;

import com.dalnedex.app.core.plugin.PluginCapability;
import com.dalnedex.app.ui.home.TodayWatchMode;

public abstract class PluginSwitchMaps {
    public static final int[] $SwitchMap$com$dalnedex$app$ui$home$TodayWatchMode;
    public static final int[] $SwitchMap$com$dalnedex$app$core$plugin$PluginCapability;

    static {
        // The array has one slot per constant, and any constant not listed keeps 0, which matches
        // no case number here. For example, a third TodayWatchMode constant would read 0.
        int[] watchModes = new int[TodayWatchMode.values().length];
        try {
            // Each assignment has its own try, so a constant missing at run time raises
            // NoSuchFieldError that only leaves its slot at 0 instead of failing class loading.
            watchModes[TodayWatchMode.RELAX.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            watchModes[TodayWatchMode.LEARN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$dalnedex$app$ui$home$TodayWatchMode = watchModes;
        // Case numbers run from 1 to 10 in listing order, independent of the constants' actual
        // ordinals.
        int[] capabilities = new int[PluginCapability.values().length];
        try {
            capabilities[PluginCapability.PLAYER_STATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.PLAYER_CONTROL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.DANMAKU_STREAM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.DANMAKU_MUTATION.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.PLAYBACK_CDN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.RECOMMENDATION_CANDIDATES.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.LOCAL_HISTORY_READ.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.LOCAL_FEEDBACK_READ.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.NETWORK.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            capabilities[PluginCapability.PLUGIN_STORAGE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$dalnedex$app$core$plugin$PluginCapability = capabilities;
    }
}
