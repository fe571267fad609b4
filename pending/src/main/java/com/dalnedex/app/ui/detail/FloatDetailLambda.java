package com.dalnedex.app.ui.detail;

public final class FloatDetailLambda implements yd.e_2 {
    public final n1.p_2 $modifier;
    public final int kind;
    public final float $progress;

    /**
     * changed is accepted but not stored. invoke always forwards the constant 49 instead.
     */
    public FloatDetailLambda(float progress, n1.p_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.$progress = progress;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        x0.k_2 c = (x0.k_2) composer;
        ((Number) changed).intValue();
        // Both branches make the identical call, so kind has no effect on what is drawn.
        switch (kind) {
            case 0:
                LogCollectorState.ProgressBarRow(this.$progress, this.$modifier, c, x0.q_2.J(49));
                break;
            default:
                LogCollectorState.ProgressBarRow(this.$progress, this.$modifier, c, x0.q_2.J(49));
                break;
        }
        return kd.f0_2.a;
    }
}
