/*
 * Returns a fresh initial value for one of five detail-screen states, chosen by the variant fixed
 * at construction. Each invoke builds or fetches the value again rather than caching one.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function0;

/**
 * Supplies initial state by variant. Variant 0 builds a new LazyListState(0, 0) on every call.
 */
public final class DetailDefaultSupplier implements Function0 {
    public final int variant;

    public DetailDefaultSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return new LazyListState(0, 0);
            case 1:
                return DetailScreenKt.initialFocusState();
            case 2:
                return DetailScreenKt.initialExpandedState();
            case 3:
                return DetailScreenKt.initialDialogState();
            // Any variant outside 0 to 3, including negative values, falls back to the sheet
            // state.
            default:
                return DetailScreenKt.initialSheetState();
        }
    }
}
