/*
 * Redraws VideoInfoSectionKt.FollowButton from two flags, a click callback and a changed mask, all
 * captured at construction. The flags it passes come from that mask with its lowest bit set.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Draws FollowButton (followed, loading, onClick). The two booleans must stay in order, favourited
 * (followed) before enabled (loading), since a swap still compiles.
 */
public final class DetailBoolInvoker implements Function2 {
    public final boolean favourited;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;

    public DetailBoolInvoker(boolean favourited, boolean enabled, Function0 onClick, int changed) {
        this.favourited = favourited;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Only the stored value reaches updateChangedFlags; for example, a stored 4 is passed as
        // 5. The Integer given to invoke is unboxed and ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        VideoInfoSectionKt.FollowButton(favourited, enabled, onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
