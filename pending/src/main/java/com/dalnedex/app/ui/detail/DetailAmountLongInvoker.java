package com.dalnedex.app.ui.detail;

/**
 * Draws SpacerBox. Unlike DetailAmountInvoker with the same constructor signature, it keeps
 * changed.
 */
public final class DetailAmountLongInvoker implements yd.e_2 {
    public final float amount;
    public final long color;
    public final int changed;

    public DetailAmountLongInvoker(float amount, int changed, long color) {
        this.amount = amount;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        // The low bit is set on the stored value, for example 2 becomes 3.
        int flags = x0.q_2.J(changed | 1);
        DetailScreenComponents.SpacerBox(amount, color, composer, flags);
        return kd.f0_2.a;
    }
}
