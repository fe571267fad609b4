package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws SkeletonChipRow with the stored value. The changed argument is dropped and flags are fixed
 * at J(1).
 */
public final class DetailLongInvoker implements Function2 {
    public final long value;

    public DetailLongInvoker(long value, int changed) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        DetailScreenComposablesKt.SkeletonChipRow(value, composer, flags);
        return Unit.INSTANCE;
    }
}
