package app.account.ui;

/**
 * Re-invokes SettingsItem with the captured arguments.
 */
public final class SettingsItemComposable implements yd.e_2 {
    public final String target;
    public final String duration;
    public final boolean selected;
    public final n1.p_2 modifier;
    public final boolean highlighted;
    public final int changed;
    public final int defaults;

    public SettingsItemComposable(String target, String duration, boolean selected, n1.p_2 modifier, boolean highlighted, int changed, int defaults) {
        this.target = target;
        this.duration = duration;
        this.selected = selected;
        this.modifier = modifier;
        this.highlighted = highlighted;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Integer) obj2).getClass();
        // Only changed gets its low bit set before conversion, for example 6 becomes 7. defaults
        // passes through unchanged.
        int flags = x0.q_2.J(this.changed | 1);
        SurfaceRenderer.SettingsItem(this.target, this.duration, this.selected, this.modifier, this.highlighted, composer, flags, this.defaults);
        return kd.f0_2.a;
    }
}
