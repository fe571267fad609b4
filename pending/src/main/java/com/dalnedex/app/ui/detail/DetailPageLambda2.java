/*
 * Captures every argument of LogCollectorState.CountLabel, including its changed and defaults
 * masks. invoke replays the call with the Composer it is handed.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.focus.FocusRequester;

public final class DetailPageLambda2 implements Function2 {
    public final int count;
    public final boolean active;
    public final boolean highlighted;
    public final Modifier modifier;
    public final FocusRequester focusRequester;
    public final Function0 onClick;
    /**
     * This is the caller's changed mask. invoke ors bit 0 into it before updateChangedFlags, so
     * 0x30 becomes 0x31.
     */
    public final int changed;
    /**
     * Passed to CountLabel unchanged as its last argument.
     */
    public final int defaults;

    public DetailPageLambda2(int count, boolean active, boolean highlighted, Modifier modifier, FocusRequester focusRequester, Function0 onClick, int changed, int defaults) {
        this.count = count;
        this.active = active;
        this.highlighted = highlighted;
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        LogCollectorState.CountLabel(this.count, this.active, this.highlighted, this.modifier, this.focusRequester, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
