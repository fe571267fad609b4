package app.account.ui;

/**
 * Re-invokes SwitchRow with the captured arguments, passing value as a raw long.
 */
public final class SwitchRowComposable implements yd.e_2 {
    public final String label;
    public final long value;
    public final yd.a_2 onClick;
    public final n1.p_2 modifier;
    public final int changed;

    public SwitchRowComposable(String str, long value, yd.a_2 function0, n1.p_2 modifier, int changed) {
        this.label = str;
        this.value = value;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Integer) obj2).getClass();
        // changed is converted with its low bit set; for example, 2 is converted as 3.
        int flags = x0.q_2.J(this.changed | 1);
        SurfaceRenderer.SwitchRow(this.label, this.value, this.onClick, this.modifier, composer, flags);
        return kd.f0_2.a;
    }
}
