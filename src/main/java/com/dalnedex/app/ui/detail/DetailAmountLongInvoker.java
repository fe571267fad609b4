/*
 * Redraws SkeletonChip with a stored float amount and long color, using flags derived from the
 * stored changed value.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws SkeletonChip. Unlike DetailAmountInvoker with the same constructor signature, it keeps
 * changed.
 */
public final class DetailAmountLongInvoker implements Function2 {
    public final float amount;
    public final long color;
    public final int changed;

    public DetailAmountLongInvoker(float amount, int changed, long color) {
        this.amount = amount;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Example: a stored changed of 0 becomes 0 | 1 = 1 before updateChangedFlags. The Integer
        // passed to invoke is unboxed and ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DetailScreenComposablesKt.SkeletonChip(amount, color, composer, flags);
        return Unit.INSTANCE;
    }
}
