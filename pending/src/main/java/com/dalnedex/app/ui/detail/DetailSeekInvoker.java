package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ViewInfo;

/**
 * Variant 0 expects item to be a ViewInfo for StatRow. Any other variant expects a String for
 * StatText.
 */
public final class DetailSeekInvoker implements yd.e_2 {
    public final int variant;
    public final Object item;
    public final long value;
    public final int changed;

    /**
     * Variant comes last in this constructor, after changed, which is easy to swap.
     */
    public DetailSeekInvoker(Object item, long value, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    ViewInfo viewInfo = (ViewInfo) item;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // The stored changed value gets its low bit set, so 4 becomes 5.
                    int flags = x0.q_2.J(changed | 1);
                    DetailScreenComponents.StatRow(viewInfo, value, composer, flags);
                    break;
                }
            default:
                {
                    String text = (String) item;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = x0.q_2.J(changed | 1);
                    DetailScreenComponents.StatText(text, value, composer, flags);
                    break;
                }
        }
        return kd.f0_2.a;
    }
}
