/*
 * Redraws SkeletonLine with the float amount and long color captured at construction. The Integer
 * passed to invoke is unboxed but has no effect on the call.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws SkeletonLine. The changed constructor argument is dropped; flags are always J(7).
 */
public final class DetailAmountInvoker implements Function2 {
    public final float amount;
    public final long color;

    /**
     * changed is accepted but not stored, so two instances built with different changed values
     * draw identically.
     */
    public DetailAmountInvoker(float amount, int changed, long color) {
        this.amount = amount;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        DetailScreenComposablesKt.SkeletonLine(amount, color, composer, flags);
        return Unit.INSTANCE;
    }
}
