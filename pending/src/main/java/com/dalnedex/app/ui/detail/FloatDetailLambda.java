/*
 * Replays LogCollectorState.ProgressBarRow with a stored progress and modifier as a lambda taking
 * a Composer and a changed mask.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatDetailLambda implements Function2 {
    public final Modifier $modifier;
    public final int kind;
    public final float $progress;

    /**
     * The changed argument is not kept; invoke passes updateChangedFlags(49) in its place.
     */
    public FloatDetailLambda(float progress, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.$progress = progress;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer c = (Composer) composer;
        ((Number) changed).intValue();
        // Both branches make the same call, so kind does not change what is drawn.
        switch (kind) {
            case 0:
                LogCollectorState.ProgressBarRow(this.$progress, this.$modifier, c, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            default:
                LogCollectorState.ProgressBarRow(this.$progress, this.$modifier, c, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
