/*
 * Redraws one of two glyph composables from a stored long value and modifier. Its flags come from
 * the stored changed value with the lowest bit set. The Integer passed to invoke is unboxed and
 * ignored.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws CoinGlyph for variant 0 and DanmakuGlyph for any other, with the same value and modifier.
 */
public final class DetailLongStateInvoker implements Function2 {
    public final int variant;
    public final long value;
    public final Modifier modifier;
    public final int changed;

    /**
     * variant comes last, right after changed, and both are int. Swapping them compiles, but the
     * glyph would then be chosen by the mask and the variant would be ORed into the flags.
     */
    public DetailLongStateInvoker(long value, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.value = value;
        this.modifier = modifier;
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
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DetailScreenComposablesKt.CoinGlyph(value, modifier, composer, flags);
                    break;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DetailScreenComposablesKt.DanmakuGlyph(value, modifier, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
