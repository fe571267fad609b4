/*
 * Captures an icon, a packed colour, a size and four paddings so that a later two-argument call
 * can draw them again: invoke takes a Composer and an Integer, and hands every stored value
 * unchanged to LogCollectorState.ActionIconButton.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class DetailBackgroundLambda implements Function2 {
    public final ImageVector icon;
    /**
     * The colour is held as a packed long rather than a boxed Color object.
     */
    public final long color;
    public final float size;
    public final float startPadding;
    public final float topPadding;
    public final float endPadding;
    public final float bottomPadding;

    /**
     * The trailing int is not kept, and invoke always passes the fixed 391.
     */
    public DetailBackgroundLambda(ImageVector icon, long color, float size, float startPadding, float topPadding, float endPadding, float bottomPadding, int i) {
        this.icon = icon;
        this.color = color;
        this.size = size;
        this.startPadding = startPadding;
        this.topPadding = topPadding;
        this.endPadding = endPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        LogCollectorState.ActionIconButton(this.icon, this.color, this.size, this.startPadding, this.topPadding, this.endPadding, this.bottomPadding, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(391));
        return Unit.INSTANCE;
    }
}
