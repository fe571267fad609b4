package com.dalnedex.app.ui.detail;

public final class DetailPageLambda2 implements yd.e_2 {
    public final int count;
    public final boolean active;
    public final boolean highlighted;
    public final n1.p_2 modifier;
    public final s1.y_2 focusRequester;
    public final yd.a_2 onClick;
    public final int changed;
    public final int defaults;

    public DetailPageLambda2(int count, boolean active, boolean highlighted, n1.p_2 modifier, s1.y_2 focusRequester, yd.a_2 onClick, int changed, int defaults) {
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
        // changed | 1 always sets bit 0 on restart, while defaults passes through untouched. A
        // non-Integer second argument throws before drawing.
        LogCollectorState.CountLabel(this.count, this.active, this.highlighted, this.modifier, this.focusRequester, this.onClick, (x0.k_2) obj, x0.q_2.J(this.changed | 1), this.defaults);
        return kd.f0_2.a;
    }
}
