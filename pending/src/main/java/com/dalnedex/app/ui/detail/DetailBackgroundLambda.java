package com.dalnedex.app.ui.detail;

public final class DetailBackgroundLambda implements yd.e_2 {
    public final a2.g_2 icon;
    public final long color;
    public final float size;
    public final float startPadding;
    public final float topPadding;
    public final float endPadding;
    public final float bottomPadding;

    /**
     * The trailing int is not kept, and invoke always passes the fixed 391.
     */
    public DetailBackgroundLambda(a2.g_2 icon, long color, float size, float startPadding, float topPadding, float endPadding, float bottomPadding, int i) {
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
        LogCollectorState.ActionIconButton(this.icon, this.color, this.size, this.startPadding, this.topPadding, this.endPadding, this.bottomPadding, (x0.k_2) obj, x0.q_2.J(391));
        return kd.f0_2.a;
    }
}
