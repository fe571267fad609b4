package com.dalnedex.app.ui.detail;

/**
 * Draws DividerLine. The changed constructor argument is dropped; flags are always J(7).
 */
public final class DetailAmountInvoker implements yd.e_2 {
    public final float amount;
    public final long color;

    public DetailAmountInvoker(float amount, int changed, long color) {
        this.amount = amount;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        int flags = x0.q_2.J(7);
        DetailScreenComponents.DividerLine(amount, color, composer, flags);
        return kd.f0_2.a;
    }
}
