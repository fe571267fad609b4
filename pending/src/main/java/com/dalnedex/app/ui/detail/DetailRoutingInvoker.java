package com.dalnedex.app.ui.detail;

/**
 * Constructor argument order picks the variant: (view, long, n1.p_2) gives 1 for StatIcon, (view,
 * String, long) gives 0 for DanmakuStatRow. extra must match it.
 */
public final class DetailRoutingInvoker implements yd.e_2 {
    public final int variant;
    public final DanmakuView danmakuView;
    public final long value;
    public final Object extra;
    public final int changed;

    public DetailRoutingInvoker(DanmakuView danmakuView, long value, n1.p_2 extra, int changed) {
        variant = 1;
        this.danmakuView = danmakuView;
        this.value = value;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    String text = (String) this.extra;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // The stored changed value gets its low bit set, for example 4 becomes 5.
                    int flags = x0.q_2.J(changed | 1);
                    DetailScreenComponents.DanmakuStatRow(danmakuView, text, value, composer, flags);
                    break;
                }
            default:
                {
                    n1.p_2 modifier = (n1.p_2) this.extra;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = x0.q_2.J(changed | 1);
                    DetailScreenComponents.StatIcon(danmakuView, value, modifier, composer, flags);
                    break;
                }
        }
        return kd.f0_2.a;
    }

    public DetailRoutingInvoker(DanmakuView danmakuView, String extra, long value, int changed) {
        variant = 0;
        this.danmakuView = danmakuView;
        this.extra = extra;
        this.value = value;
        this.changed = changed;
    }
}
