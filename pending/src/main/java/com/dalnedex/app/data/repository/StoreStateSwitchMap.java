/*
 * Lookup table from StoreState ordinals to switch labels, built once when the class loads.
 */
package com.dalnedex.app.data.repository;

import com.dalnedex.app.core.store.StoreState;
import com.dalnedex.app.core.store.StoreStateCompanion;

public abstract class StoreStateSwitchMap {
    // Maps StoreState ordinals to switch case labels.
    public static final int[] $SwitchMap$com$dalnedex$app$core$store$StoreState;

    static {
        int[] mapping = new int[StoreState.values().length];
        try {
            StoreStateCompanion companion = StoreState.Companion;
            // Only ordinal 1 gets label 1; every other slot stays 0, which matches no case in a
            // switch.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalnedex$app$core$store$StoreState = mapping;
    }
}
