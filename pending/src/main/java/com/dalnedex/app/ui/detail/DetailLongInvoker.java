package com.dalnedex.app.ui.detail;

/**
 * Draws ActionDivider with the stored value. The changed argument is dropped and flags are fixed
 * at J(1).
 */
public final class DetailLongInvoker implements yd.e_2 {
    public final long value;

    public DetailLongInvoker(long value, int changed) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        int flags = x0.q_2.J(1);
        DetailScreenComponents.ActionDivider(value, composer, flags);
        return kd.f0_2.a;
    }
}
