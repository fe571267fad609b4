/*
 * Redraws a single text with a composable chosen by variant: 0 calls DetailUiKt.CaptionText and
 * any other value calls va.f1_2.a. Both calls get the same text and flags built from the stored
 * changed value with its lowest bit set. The Integer passed to invoke is unboxed and ignored.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailStringInvoker implements Function2 {
    public final int variant;
    public final String text;
    public final int changed;

    public DetailStringInvoker(String text, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                {
                    // Example: a stored changed of 6 becomes 7 before updateChangedFlags, while a
                    // value that already has the lowest bit set, such as 7, is unchanged.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DetailUiKt.CaptionText(text, composer, flags);
                    break;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    va.f1_2.a(text, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
