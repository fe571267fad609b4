package com.dalnedex.app.ui.detail;

/**
 * Redraws CoverFrame with the captured arguments. Several share a type (two booleans, two
 * callbacks), so a swapped order still compiles.
 */
public final class DetailPlayerInvoker implements yd.e_2 {
    public final m9.j_2 section;
    public final long value;
    public final String title;
    public final String subtitle;
    public final Integer count;
    public final boolean enabled;
    public final boolean selected;
    public final yd.f_2 onAction;
    public final yd.a_2 onClick;
    public final int changed;

    public DetailPlayerInvoker(m9.j_2 section, long value, String title, String subtitle, Integer count, boolean enabled, boolean selected, yd.f_2 onAction, yd.a_2 onClick, int changed) {
        this.section = section;
        this.value = value;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.enabled = enabled;
        this.selected = selected;
        this.onAction = onAction;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        // Sets the low bit on the stored value, for example changed 6 gives 7 and 0 gives 1.
        int flags = x0.q_2.J(changed | 1);
        DetailScreenComponents.CoverFrame(section, value, title, subtitle, count, enabled, selected, onAction, onClick, composer, flags);
        return kd.f0_2.a;
    }
}
