package com.dalnedex.app.ui.detail;

/**
 * Draws FavouriteButton. The two booleans must stay in order, favourited before enabled, since a
 * swap still compiles.
 */
public final class DetailBoolInvoker implements yd.e_2 {
    public final boolean favourited;
    public final boolean enabled;
    public final yd.a_2 onClick;
    public final int changed;

    public DetailBoolInvoker(boolean favourited, boolean enabled, yd.a_2 onClick, int changed) {
        this.favourited = favourited;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        // The stored changed value gets its low bit set, so 0 becomes 1.
        int flags = x0.q_2.J(changed | 1);
        DetailScreenComponents.FavouriteButton(favourited, enabled, onClick, composer, flags);
        return kd.f0_2.a;
    }
}
