package com.dalnedex.app.ui.detail;

/**
 * Draws PlayBadge for variant 0 and CoinIconRow for any other, with the same value and modifier.
 */
public final class DetailLongStateInvoker implements yd.e_2 {
    public final int variant;
    public final long value;
    public final n1.p_2 modifier;
    public final int changed;

    public DetailLongStateInvoker(long value, n1.p_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                {
                    // The stored changed value gets its low bit set, so 6 becomes 7.
                    int flags = x0.q_2.J(changed | 1);
                    DetailScreenComponents.PlayBadge(value, modifier, composer, flags);
                    break;
                }
            default:
                {
                    int flags = x0.q_2.J(changed | 1);
                    DetailScreenComponents.CoinIconRow(value, modifier, composer, flags);
                    break;
                }
        }
        return kd.f0_2.a;
    }
}
