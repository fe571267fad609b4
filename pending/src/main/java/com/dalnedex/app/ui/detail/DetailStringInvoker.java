package com.dalnedex.app.ui.detail;

/**
 * Variant 0 renders CaptionText; any other passes text to va.f1_2.a.
 */
public final class DetailStringInvoker implements yd.e_2 {
    public final int variant;
    public final String text;
    public final int changed;

    public DetailStringInvoker(String text, int changed, int variant) {
        this.variant = variant;
        this.text = text;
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
                    // The stored changed value gets its low bit set, so 2 becomes 3.
                    int flags = x0.q_2.J(changed | 1);
                    DetailUiKt.CaptionText(text, composer, flags);
                    break;
                }
            default:
                {
                    int flags = x0.q_2.J(changed | 1);
                    va.f1_2.a(text, composer, flags);
                    break;
                }
        }
        return kd.f0_2.a;
    }
}
